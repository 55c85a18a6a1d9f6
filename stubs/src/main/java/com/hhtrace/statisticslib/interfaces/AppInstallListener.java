// Stand-in for HHTrace (com.hhtrace.statisticslib): the result of a trace request.
package com.hhtrace.statisticslib.interfaces;

public abstract class AppInstallListener {
    public abstract void onSuccess(String paramDic, String code);

    public void onFail(String message) {
    }
}
