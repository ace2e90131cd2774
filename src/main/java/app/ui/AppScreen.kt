package app.ui

/** Marks the app's own Voyager screens. */
interface AppScreen
