/*
 * Holds a list of ScoreTemplate entries and an availableScore total.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ScoreTemplate;

import java.util.List;

public class ScoreListGetResponse extends JXResponse {
    private List<ScoreTemplate> scoreList;

    /**
     * A primitive int, so availableScore reads 0 when never set, while scoreList reads null in
     * that case. The total is not computed from the list.
     */
    private int availableScore;

    public List<ScoreTemplate> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreTemplate> scoreList) {
        this.scoreList = scoreList;
    }

    public int getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(int availableScore) {
        this.availableScore = availableScore;
    }
}
