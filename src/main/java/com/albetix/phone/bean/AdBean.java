package com.albetix.phone.bean;

/**
 * Banner ad (adlist of User.getBaseInfo, picked by pos in AppConfig).
 */
public class AdBean implements Cloneable {
    private String image;
    private String url;
    private String show_type;

    /**
     * A shallow copy: all fields are Strings, so the copy can be changed without touching this one.
     */
    @Override
    public AdBean clone() {
        try {
            return (AdBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }
}
