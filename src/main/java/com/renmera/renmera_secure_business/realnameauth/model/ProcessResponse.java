package com.renmera.renmera_secure_business.realnameauth.model;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The real-name process of a scene: the codes of the steps the user has not finished
 * ({@code mobileNode}, {@code ocrNode}, {@code livePersonNode}; none when the process is done)
 * and the prompt shown above them.
 */
public class ProcessResponse extends CommonBean {
    public ProcessResultData data;

    public static class ProcessResultData {
        public List<String> notCompleteProcessNodeList;
        public String promptText;
    }
}
