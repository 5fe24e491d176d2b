package com.velralio.Interfaces;

/**
 * Callback an adapter keeps to hand a comment action on a post back to its page.
 */
public interface MyPageCommentInterface {
}
