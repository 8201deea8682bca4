/*
 * Bean for one logistics step: a time string and a status text. Both are plain strings, so
 * ordering the steps by time depends on the time format the caller supplies.
 */
package com.lorbeza.domain;

public class WuLiuInfoTemplate {
    private String cdate; /*物流时间*/
    private String process;/*物流状态*/

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }
}
