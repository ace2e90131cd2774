package app.calendar2

/**
 * Returns whatever ContactsQuery() builds; the view model is held but not read here.
 */
class LoadMediaCoroutine(private val viewModel: CalendarViewModel) {
    suspend fun execute() = app.calendar2.ContactsQuery()
}
