package app.calendar2

/**
 * Loads every photo and video through the view model's calculator.
 */
class LoadCalendarCoroutine(private val viewModel: CalendarViewModel) {
    suspend fun execute() = viewModel.fileQueryCalculator.loadMedia()
}
