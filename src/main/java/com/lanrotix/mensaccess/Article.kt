/*
 * Holds one article record; default values on every property let the database create it without
 * arguments.
 */
package com.lanrotix.mensaccess

class Article(
    var articleThumbnail: String? = null,
    var articleTitle: String? = null,
    var articleImage: String? = null,
    var articleContent: String? = null,
    var free: String? = null
)
