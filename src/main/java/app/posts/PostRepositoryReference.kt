/*
 * Keeps a single PostRepository reference, readable through its public property.
 */
package app.posts

import app.repository.PostRepository

class PostRepositoryReference(val postRepository: PostRepository)
