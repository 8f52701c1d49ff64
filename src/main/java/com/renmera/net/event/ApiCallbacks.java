/*
 * Defines payload classes for the stages of an API call: progress, cancel, success, retry,
 * failure, error, typed result, server error and finish, plus an empty marker. Most wrap only an
 * ApiResponse. FailureEvent, ErrorEvent and TypedEvent extend ApiResultBase and also carry the
 * request, the exception and the URL. Fields are package-private with getters only, so outside
 * this package a payload cannot change after construction.
 */
package com.renmera.net.event;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.Type;

public class ApiCallbacks {



    /**
     * Base for events that need full context. The no-argument constructor leaves all four fields
     * null, and the two-argument one leaves exception and apiURL null.
     */
    public static class ApiResultBase {

        ApiRequest apiRequest;

        ApiResponse apiResponse;

        Exception exception;

        String apiURL;

        public ApiResultBase() {

        }

        public ApiResultBase(ApiRequest apiRequest, ApiResponse apiResponse) {
            super();
            this.apiRequest = apiRequest;
            this.apiResponse = apiResponse;
        }

        public ApiResultBase(ApiRequest apiRequest, ApiResponse apiResponse, Exception exception, String apiURL) {
            super();
            this.apiRequest = apiRequest;
            this.apiResponse = apiResponse;
            this.exception = exception;
            this.apiURL = apiURL;
        }

        public ApiRequest getApiRequest() {
            return apiRequest;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

        public Exception getException() {
            return exception;
        }

        public String getApiURL() {
            return apiURL;
        }

    }

    public static class ProgressEvent {
        ApiResponse apiResponse;

        public ProgressEvent(ApiResponse apiResponse) {
            super();
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

    }

    public static class CancelEvent {
        ApiResponse apiResponse;

        public CancelEvent(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

    }

    public static class SuccessEvent {
        ApiResponse apiResponse;

        public SuccessEvent(ApiResponse apiResponse) {
            super();
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

    }

    public static class RetryEvent {
        ApiResponse apiResponse;

        public RetryEvent(ApiResponse apiResponse) {
            super();
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

    }

    public static class FailureEvent extends ApiResultBase {

        /**
         * Passes everything to the four-argument base constructor and adds no state. ErrorEvent
         * has the same shape, so the class alone tells the two apart.
         */
        public FailureEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception exception, String apiURL) {
            super(apiRequest, apiResponse, exception, apiURL);

        }

    }

    /**
     * Has no fields; its type alone is the signal.
     */
    public static class EmptyEvent {

    }

    public static class ErrorEvent extends ApiResultBase {

        public ErrorEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception exception, String apiURL) {
            super(apiRequest, apiResponse, exception, apiURL);
        }

    }

    public static class TypedEvent extends ApiResultBase {
        Type type;

        /**
         * The parameter order differs from the base constructor: apiURL comes before type and
         * exception comes last, so check positions when calling.
         */
        public TypedEvent(ApiRequest apiRequest, ApiResponse apiResponse, String apiURL, Type type, Exception exception) {
            super(apiRequest, apiResponse, exception, apiURL);
            this.type = type;
        }

        public Type getType() {
            return this.type;
        }

    }

    /**
     * Holds only the response, unlike ErrorEvent, which also has request, exception and URL.
     */
    public static class ServerErrorEvent {
        ApiResponse apiResponse;

        public ServerErrorEvent(ApiResponse apiResponse) {
            super();
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

    }

    /**
     * Like the other single-response events, it exposes only the ApiResponse given at
     * construction.
     */
    public static class FinishEvent {
        ApiResponse apiResponse;

        public FinishEvent(ApiResponse apiResponse) {
            super();
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

    }
}
