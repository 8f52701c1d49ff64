/*
 * Carries one photo path plus a flag telling whether it is a web picture, and can be serialized.
 */
package com.renmera.photoselector.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {

   /**
    * A fixed id keeps the serialized form readable after the class is recompiled with changes.
    */
   private static final long serialVersionUID = -8600178647293342987L;

    private String path;
    private boolean isWebPic;

    public PhotoBean(String path, boolean isWebPic) {
        this.path = path;
        this.isWebPic = isWebPic;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isWebPic() {
        return isWebPic;
    }

    public void setWebPic(boolean webPic) {
        isWebPic = webPic;
    }
}
