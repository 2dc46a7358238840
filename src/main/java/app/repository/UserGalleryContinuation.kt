package app.repository

import kotlinx.coroutines.flow.FlowCollector

// Emits the entry stored under [query] in each map, or null when there is none.
class UserGalleryContinuation(
    private val query: UserGalleryQuery,
) : suspend (FlowCollector<List<GalleryItem>?>, Map<UserGalleryQuery, List<GalleryItem>>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<GalleryItem>?>,
        value: Map<UserGalleryQuery, List<GalleryItem>>,
    ) {
        // Emits once for every map, even when the entry is absent or unchanged, so repeats reach
        // downstream.
        collector.emit(value[query])
    }
}
