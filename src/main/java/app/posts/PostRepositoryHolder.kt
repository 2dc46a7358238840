/*
 * Holds one PostRepository, exposed unchanged as a public property.
 */
package app.posts

import app.repository.PostRepository

class PostRepositoryHolder(val postRepository: PostRepository)
