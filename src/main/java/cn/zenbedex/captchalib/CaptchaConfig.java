package cn.zenbedex.captchalib;

public class CaptchaConfig {

    String appName;
    String partnerCode;
    boolean tapToClose;
    int timeOut;
    boolean openLog;
    boolean hideCompInfo;
    int language;
    boolean skipChallenge;
    boolean hideLoadHud;
    boolean hideWebCloseButton;
    boolean needSeqId;
    boolean noFMDevice;
    String themeColor;
    int themeCorner;
    String mfaId;
    String env;

    private CaptchaConfig(){}

    public static class Builder {
        private String appName = "";
        private String partnerCode = "";
        private boolean tapToClose = false;
        private int timeOut = 5000;
        private boolean openLog = false;
        private boolean hideCompInfo = false;
        private boolean skipChallenge;
        private boolean hideLoadHud;
        private boolean hideWebCloseButton;
        private boolean needSeqId = false;
        private boolean noFMDevice = false;
        private String themeColor = "";
        private String mfaId = null;
        private int themeCorner = 4;
        private String env = "";
        private int language = 1;

        public Builder() {
        }

        public CaptchaConfig build(){
            CaptchaConfig captchaConfig = new CaptchaConfig();
            captchaConfig.appName = appName;
            captchaConfig.tapToClose = tapToClose;
            captchaConfig.partnerCode = partnerCode;
            captchaConfig.timeOut = timeOut;
            captchaConfig.openLog = openLog;
            captchaConfig.hideCompInfo = hideCompInfo;
            captchaConfig.language = language;
            captchaConfig.skipChallenge = skipChallenge;
            captchaConfig.hideLoadHud = hideLoadHud;
            captchaConfig.hideWebCloseButton = hideWebCloseButton;
            captchaConfig.needSeqId = needSeqId;
            captchaConfig.noFMDevice = noFMDevice;
            captchaConfig.themeColor = themeColor;
            captchaConfig.themeCorner = themeCorner;
            captchaConfig.mfaId = mfaId;
            captchaConfig.env = env;
            return captchaConfig;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder partnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder tapToClose(boolean tapToClose) {
            this.tapToClose = tapToClose;
            return this;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder openLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public Builder hideCompInfo(boolean hideCompInfo) {
            this.hideCompInfo = hideCompInfo;
            return this;
        }

        public Builder skipChallenge(boolean newSkip) {
            skipChallenge = newSkip;
            return this;
        }

        public Builder hideLoadHud(boolean newHide) {
            hideLoadHud = newHide;
            return this;
        }

        public Builder hideWebCloseButton(boolean newHide) {
            hideWebCloseButton = newHide;
            return this;
        }

        public Builder needSeqId(boolean flag) {
            needSeqId = flag;
            return this;
        }

        public Builder noFMDevice(boolean flag) {
            noFMDevice = flag;
            return this;
        }

        public Builder themeColor(String themeColor){
            this.themeColor = themeColor;
            return this;
        }

        public Builder themeCorner(int themeCorner){
            this.themeCorner = themeCorner;
            return this;
        }

        public Builder mfaId(String newMfaId){
            this.mfaId = newMfaId;
            return this;
        }
        public Builder env(String newEnv){
            this.env = newEnv;
            return this;
        }

        public Builder setLanguage(int newLanguage){
            this.language = newLanguage;
            return this;
        }
    }
}
