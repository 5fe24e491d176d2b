package com.velralio.Beans;

/**
 * Query of /Shows/GetListShows. SoType -1 all shows of UserId, 1 works, 2 idle items, 3 welfare posts; IsFriend 1 = friends' shows only.
 */
public class UserAlbumTerm {
    private String UserId;
    private int SoType;
    private int PageIndex;
    private int PageSize;
    private int IsFriend;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSoType(int soType) {
        SoType = soType;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setIsFriend(int isFriend) {
        IsFriend = isFriend;
    }
}
