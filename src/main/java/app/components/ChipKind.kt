package app.components

/** Chip colours are picked by position: filled accent, tonal accent, transparent, tonal danger. */
enum class ChipKind { Primary, Tonal, Ghost, Danger }
