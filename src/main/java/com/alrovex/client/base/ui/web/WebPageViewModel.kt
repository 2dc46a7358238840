/*
 * Exposes a TaskDispatcher as repository, which WebPageActivity uses to build page URLs.
 */
package com.alrovex.client.base.ui.web

import app.base.BaseViewModel
import app.paging.TaskDispatcher

class WebPageViewModel(val repository: TaskDispatcher) : BaseViewModel()
