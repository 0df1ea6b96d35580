package com.fenbevio.iskilibrary.model;

import java.util.List;

/**
 * Title and dispatch a checkpoint shows instead of its own when all, or one, of the given
 * checkpoint ids were visited before.
 */
public class AlternativeCheckpoint {
    private List<Integer> idsWhereAllMustBeVisited;
    private List<Integer> idsWhereOneMustBeVisited;
    private String title;
    private Dispatch dispatch;

    public List<Integer> getIdsWhereAllMustBeVisited() {
        return idsWhereAllMustBeVisited;
    }

    public List<Integer> getIdsWhereOneMustBeVisited() {
        return idsWhereOneMustBeVisited;
    }

    public String getTitle() {
        return title;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }
}
