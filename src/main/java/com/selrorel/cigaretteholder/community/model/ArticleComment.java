package com.selrorel.cigaretteholder.community.model;

/**
 * 文章评论 (/ch/officialarticle/comment_list.action): the same fields and JSON keys as a cigarette's
 * CommentData. The comment caches ("tempArticleComment") store these objects with Gson and read them
 * back by key.
 */
public class ArticleComment extends CommentData {
}
