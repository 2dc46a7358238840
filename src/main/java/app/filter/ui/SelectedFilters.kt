package app.filter.ui

import app.category.ui.FilterValue
import app.model.ProductFilterId

/** The chosen value of each filter, by filter id. */
internal typealias SelectedFilters = Map<ProductFilterId, FilterValue>
