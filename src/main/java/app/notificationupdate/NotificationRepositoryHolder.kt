/*
 * Exposes the given notification repository through a single public property.
 */
package app.notificationupdate

import app.repository.NotificationRepository

class NotificationRepositoryHolder(val notificationRepository: NotificationRepository)
