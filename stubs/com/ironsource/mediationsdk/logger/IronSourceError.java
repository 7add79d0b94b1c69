package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for an error of the IronSource ad service: a code and a message.
 */
public class IronSourceError {
    /**
     * There are no getters here, unlike the IronSource class, which has getErrorCode and
     * getErrorMessage.
     */
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
