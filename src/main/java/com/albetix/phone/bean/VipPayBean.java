/*
 * Mutable holder for a nested result: a top-level code and message, plus a result carrying a
 * token, a data object with one web-address string and a user-info object. Its only behavior is
 * getters and setters, with no validation. Any nested object, string or Integer field may
 * therefore be null, while the primitive auth flag defaults to false. Callers reach user fields
 * through two levels, as getResult().getUserInfo(), and must null-check each step.
 */
package com.albetix.phone.bean;

public class VipPayBean {

    private Integer code;
    private String msg;
    /**
     * Null until set; getResult() returns this reference directly, so changes made through it show
     * up here.
     */
    private ResultDTO result;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without a VipPayBean instance.
     */
    public static class ResultDTO {

        private DataDTO data;
        private String token;
        private UserInfoDTO userInfo;

        public DataDTO getData() {
            return data;
        }

        public String getToken() {
            return token;
        }

        public UserInfoDTO getUserInfo() {
            return userInfo;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserInfo(UserInfoDTO userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Wraps a single address string and nothing more.
         */
        public static class DataDTO {

            private String h5WebAddress;

            public String getH5WebAddress() {
                return h5WebAddress;
            }

            public void setH5WebAddress(String h5WebAddress) {
                this.h5WebAddress = h5WebAddress;
            }
        }

        public static class UserInfoDTO {

            /**
             * Primitive, so it reads false when never set, unlike the boxed userId.
             */
            private boolean auth;
            /**
             * Balance is held as text, so nothing here parses or rounds it; callers convert it
             * themselves.
             */
            private String balance;
            private Integer userId;
            private String walletAddress;

            public String getBalance() {
                return balance;
            }

            public Integer getUserId() {
                return userId;
            }

            public String getWalletAddress() {
                return walletAddress;
            }

            public boolean isAuth() {
                return auth;
            }

            public void setAuth(boolean auth) {
                this.auth = auth;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public void setWalletAddress(String walletAddress) {
                this.walletAddress = walletAddress;
            }
        }
    }
}
