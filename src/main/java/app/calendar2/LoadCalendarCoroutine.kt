package app.calendar2

/**
 * Returns whatever MediaLoadTask() builds; the view model is held but not read here.
 */
class LoadCalendarCoroutine(private val viewModel: CalendarViewModel) {
    suspend fun execute() = app.calendar2.MediaLoadTask()
}
