package com.velralio.Beans;

/**
 * Body of /Shows/AddShowsLike. Type 1 like of an idle item, 3 applause of a welfare post.
 */
public class ShowsLikeAdd {
    private String UserId;
    private String ShowsId;
    private String AuthorId;   //作者Id
    private int Type;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setShowsId(String showsId) {
        ShowsId = showsId;
    }

    public void setAuthorId(String authorId) {
        AuthorId = authorId;
    }

    public void setType(int type) {
        Type = type;
    }
}
