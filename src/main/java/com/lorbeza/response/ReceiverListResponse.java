/*
 * Holds a list of ReceiverTemplate entries. Despite its singular name, the field receiverTemplate
 * is a List, and it is null until set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ReceiverTemplate;

import java.util.List;

public class ReceiverListResponse extends JXResponse {

    private List<ReceiverTemplate> receiverTemplate;

    public List<ReceiverTemplate> getReceiverTemplate() {
        return receiverTemplate;
    }

    public void setReceiverTemplate(List<ReceiverTemplate> receiverTemplate) {
        this.receiverTemplate = receiverTemplate;
    }
}
