package app.calendar2

/**
 * Loads every contact through the view model's calculator.
 */
class LoadMediaCoroutine(private val viewModel: CalendarViewModel) {
    suspend fun execute() = viewModel.fileQueryCalculator.loadContacts()
}
