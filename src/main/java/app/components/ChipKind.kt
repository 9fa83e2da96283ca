package app.components

/** Chip colours: Primary filled accent, Tonal tonal accent, Ghost transparent, Danger tonal danger. */
enum class ChipKind { Primary, Tonal, Ghost, Danger }
