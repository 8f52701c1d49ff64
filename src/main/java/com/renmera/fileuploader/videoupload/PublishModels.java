package com.renmera.fileuploader.videoupload;

/**
 * What VideoPublisher takes and answers.
 */
public final class PublishModels {

    private PublishModels() {
    }

    public static class PublishParams {
        /** The upload signature from SignatureApi. */
        public String signature;
        public boolean enableHttps;
        public String videoPath;
        public String coverPath;
    }

    public static class PublishResult {
        /** 0 on success, else an error code (VideoPublisher.ERR_*) or the server's code. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface PublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(PublishResult result);
    }
}
