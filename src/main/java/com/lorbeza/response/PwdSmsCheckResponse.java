/*
 * Holds a temporaryToken string and a hasHistoryReceiver flag. The flag is primitive and reads
 * false until set.
 */
package com.lorbeza.response;

import java.io.Serializable;

public class PwdSmsCheckResponse extends JXResponse implements Serializable {

    /**
     * Fixing serialVersionUID keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1053037119593153877L;

    private String temporaryToken;

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public void setTemporaryToken(String temporaryToken) {
        this.temporaryToken = temporaryToken;
    }

    public boolean getHasHistoryReceiver() {
        return hasHistoryReceiver;
    }

    public void setHasHistoryReceiver(boolean hasHistoryReceiver) {
        this.hasHistoryReceiver = hasHistoryReceiver;
    }

    private boolean hasHistoryReceiver;
}
