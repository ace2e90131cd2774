/*
 * A fragment that switches between a list of reminders and a form for creating one, and sends the
 * finished reminder to a view model. The list comes from collecting `viewModel.reminders` while
 * the fragment is started. Opening the form clears its state and fills in today's date and the
 * current time. The date and time getters also write the `selected*` fields, and every picker,
 * dialog and colour callback updates those fields and then calls `isValidData` to turn the save
 * button on or off. Saving needs `POST_NOTIFICATIONS`. If it is missing, the permission launcher
 * runs the same add, show and clear sequence once the permission is granted.
 */
package com.milavia.aftercall.presentation.reminders

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.milavia.aftercall.R as AppResources
import com.milavia.aftercall.commons.extensions.setDateTimeAndGetMillis
import com.milavia.aftercall.databinding.AcFragmentReminderBinding
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.presentation.commons.ACFragmentBase
import com.milavia.aftercall.presentation.commons.ACSpacingItemDecorator
import com.milavia.aftercall.presentation.dialog.InputMessageBottomSheet
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ACReminderFragment : ACFragmentBase<AcFragmentReminderBinding>() {
    /**
     * The date fields keep the month 1-based (January is 1). Zero means the field is unset, and
     * `isValidData` rejects zero for year, month and day. An hour or minute of 0 still passes
     * because it stands for midnight.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDayOfMonth = 0
    private var selectedHour = 0
    private var selectedMinute = 0
    /**
     * This is an index into the list from `getReminderColors`, not a colour value. Resetting it to
     * 0 selects the first colour in that list.
     */
    private var selectedReminderColor = 0
    private val viewModel by viewModel<ACReminderViewModel>()
    /**
     * The delete callback only forwards the reminder to the view model. The adapter is refreshed
     * only by the collection in `bindObservers`.
     */
    private var remindersAdapter = ACRemindersAdapter(emptyList()) { reminder ->
        viewModel.onReminderDeletePressed(requireContext(), reminder)
    }
    private var createReminderColorsAdapter = ACCreateReminderColorsAdapter(emptyList()) {
        onReminderColorSelected(it)
    }
    /**
     * When the permission is granted, this runs the same sequence as the direct save path. When it
     * is denied, nothing happens, so the form stays open with its values intact.
     */
    private val notificationRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // `getCreatedReminderData` reads the `selected*` fields before
            // `clearCreateReminderState` zeroes them, so these three calls must stay in this
            // order.
            viewModel.addReminder(requireContext(), getCreatedReminderData())
            showReminders()
            clearCreateReminderState()
        }
    }

    override fun setViewBinding(): AcFragmentReminderBinding {
        return AcFragmentReminderBinding.inflate(layoutInflater)
    }

    override fun bindListener() {
        setUpRemindersListeners()
        setUpCreateReminderListeners()
    }

    override fun bindObjects() {
        viewModel.onViewLoaded()
        setUpViews()
    }

    /**
     * `repeatOnLifecycle` cancels the collection when the fragment stops and restarts it when it
     * starts again. Each emission updates both the empty view and the adapter.
     */
    override fun bindObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reminders.collect { reminders ->
                    showRemindersEmptyView(reminders)
                    remindersAdapter.update(reminders)
                }
            }
        }
    }

    /**
     * The date and time text views are not reset here. `showCreateReminder` overwrites them right
     * after it calls this method.
     */
    private fun clearCreateReminderState() {
        selectedReminderColor = 0
        selectedYear = 0
        selectedMonth = 0
        selectedDayOfMonth = 0
        selectedHour = 0
        selectedMinute = 0
        binding.clCreateReminder.tvNoteValue.setText("")
        binding.clCreateReminder.tvNoteValue.visibility = GONE
        binding.clCreateReminder.btnEdit.visibility = GONE
        binding.clCreateReminder.btnNote.visibility = VISIBLE

    }

    /**
     * The colour is looked up by index, so `selectedReminderColor` must be less than the size of
     * the colour resource array.
     */
    private fun getCreatedReminderData(): ACReminder {
        return ACReminder(
            title = binding.clCreateReminder.tvNoteValue.text.toString(),
            date = getReminderDateTime(),
            color = getReminderColors()[selectedReminderColor]
        )
    }

    /**
     * As a side effect, this stores the current hour in 24-hour form and the current minute, so
     * the fields match the text shown. For example, 14:05 is shown as "02:05 PM" while
     * `selectedHour` becomes 14.
     */
    private fun getCurrentTimeFormatted(): String {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.time)
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY)
        selectedMinute = calendar.get(Calendar.MINUTE)
        return sdf
    }

    /**
     * Every string in the resource array is parsed again on each call. `Color.parseColor` throws
     * for an entry it cannot parse.
     */
    private fun getReminderColors(): List<Int> {
        return resources.getStringArray(AppResources.array.ac_reminder_colors)
            .map { Color.parseColor(it) }
    }

    /**
     * Subtracting 1 turns the stored 1-based month back into Calendar's 0-based month. For
     * example, March is stored as 3 and passed as 2.
     */
    private fun getReminderDateTime(): Long {
        return Calendar.getInstance().setDateTimeAndGetMillis(
            selectedYear,
            selectedMonth - 1,
            selectedDayOfMonth,
            selectedHour,
            selectedMinute
        )
    }

    /**
     * Year, month and day are read from the same `Calendar` instance that is formatted, so the
     * text and the fields agree. The month is stored plus 1.
     */
    private fun getTodayFormatted(): String {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("EEEE, dd/MM/yyyy", Locale.ENGLISH).format(calendar.time)
        selectedYear = calendar.get(Calendar.YEAR)
        selectedMonth = calendar.get(Calendar.MONTH) + 1
        selectedDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        return sdf
    }

    /**
     * Called after every change to the form: colour, date, time, note, and when the form opens.
     */
    private fun isValidData() = binding.clCreateReminder.run {
        // This returns Unit and only toggles the save button. The date fields must be positive, the
        // time fields non-negative, and the note must be non-blank.
        btnSaveReminder.isEnabled =
            selectedYear > 0 && selectedMonth > 0 && selectedDayOfMonth > 0 && selectedHour >= 0 && selectedMinute >= 0 && tvNoteValue.text.isNotBlank()
    }

    /**
     * Receives the position chosen in the colours adapter and re-checks whether the form is
     * complete.
     */
    private fun onReminderColorSelected(selectedReminderColor: Int) {
        this.selectedReminderColor = selectedReminderColor
        isValidData()
    }

    private fun setUpCreateReminderListeners() = binding.clCreateReminder.run {
        btnCancelReminder.setOnClickListener {
            showReminders()
            clearCreateReminderState()
        }
        btnSaveReminder.setOnClickListener {
            // If the permission is already granted, the reminder is saved at once. Otherwise the
            // request is launched and the form stays visible until the launcher's callback runs.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.addReminder(requireContext(), getCreatedReminderData())
                showReminders()
                clearCreateReminderState()
            } else {
                notificationRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        tvDateValue.setOnClickListener {
            // The picker callback delivers a 1-based month, which matches how `getTodayFormatted`
            // stores it.
            showMaterialDatePicker { formattedDate, year, month, day ->
                tvDateValue.text = formattedDate
                selectedYear = year
                selectedMonth = month
                selectedDayOfMonth = day
                isValidData()
            }
        }
        tvTimeValue.setOnClickListener {
            // The picker opens at the currently selected hour, with the fallbacks described in
            // `showMaterialTimePicker`.
            showMaterialTimePicker(requireContext()) { formattedTime, hour, minute ->
                tvTimeValue.text = formattedTime
                selectedHour = hour
                selectedMinute = minute
                isValidData()
            }
        }
        btnNote.setOnClickListener {
           showInputDialog()
        }
        btnEdit.setOnClickListener {
            showInputDialog()
        }
        // Makes the `run` block, and so this function, evaluate to `Unit`.
        Unit
    }

    private fun setUpRemindersListeners() {
        binding.clReminders.btnCreateReminder.setOnClickListener {
            showCreateReminder()
        }
    }

    /**
     * The save button starts disabled and is enabled only by `isValidData`.
     */
    private fun setUpViews() = binding.run {
        clReminders.rvReminders.adapter = remindersAdapter
        clReminders.rvReminders.addItemDecoration(
            ACSpacingItemDecorator(
                bottomDp = resources.getDimensionPixelSize(AppResources.dimen.padding_horizontal_sg)
            )
        )
        // The parsed colours are handed to the adapter before it is attached to the RecyclerView.
        createReminderColorsAdapter.update(getReminderColors())
        clCreateReminder.rvStateColorReminder.adapter = createReminderColorsAdapter
        clCreateReminder.btnSaveReminder.isEnabled = false
    }

    /**
     * Clearing comes before the today and now getters because clearing zeroes the fields that
     * those getters then set. The note is blank at this point, so `isValidData` leaves save
     * disabled until a note is entered.
     */
    private fun showCreateReminder() = binding.run {
        clReminders.run {
            clReminders.visibility = GONE
            viewEmptyRemindersEmpty.visibility = GONE
        }
        clCreateReminder.clCreateReminder.visibility = VISIBLE
        clearCreateReminderState()
        clCreateReminder.run {
            tvDateValue.text = getTodayFormatted()
            tvTimeValue.text = getCurrentTimeFormatted()
        }
        isValidData()
    }

    /**
     * The sheet opens prefilled with the current note. A blank result hides the note text and the
     * edit button and shows the add-note button again.
     */
    private fun showInputDialog() = binding.clCreateReminder.run {
        InputMessageBottomSheet(tvNoteValue.text.toString()) { message ->
            if (message.isNotBlank()) {
                Toast.makeText(requireContext(), "Message: $message", Toast.LENGTH_SHORT).show()
                btnNote.visibility = GONE
                tvNoteValue.visibility = VISIBLE
                btnEdit.visibility = VISIBLE
                tvNoteValue.text = message
            } else {
                btnNote.visibility = VISIBLE
                tvNoteValue.visibility = GONE
                btnEdit.visibility = GONE
                tvNoteValue.setText("")
            }
            isValidData()
        }.show(parentFragmentManager, "InputMessageDialog")
    }

    /**
     * The picker's selection is UTC midnight of the chosen day, so it is read through a UTC
     * `Calendar`. In a zone at UTC-5, local reading of 5 March 00:00 UTC would give 4 March 19:00,
     * which is the wrong day.
     */
    private fun showMaterialDatePicker(onDateSelected: (String, Int, Int, Int) -> Unit) {
        val datePicker = MaterialDatePicker.Builder
            .datePicker()
            .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            .setTheme(AppResources.style.DatePickerTheme)
            .setTitleText("Select date")
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .build()
        datePicker.addOnPositiveButtonClickListener { selection ->
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = selection
            val formatted =
                SimpleDateFormat(
                    "EEEE, dd/MM/yyyy",
                    Locale.ENGLISH
                ).format(calendar.time)
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            onDateSelected(formatted, year, month, day)
        }

        datePicker.show(parentFragmentManager, "DATE_PICKER")

        // `show` commits its transaction asynchronously, so a callback registered afterwards still
        // sees the picker's view being created. Only `parentFragmentManager` is watched, not its
        // child managers.
        val fragmentLifecycleCallbacks = object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                if (f == datePicker) {
                    // `post` defers the lookup until the dialog window and its buttons exist. The
                    // casts assume `FrameLayout` params, and any exception is printed and ignored.
                    v.post {
                        try {
                            val confirmButton =
                                (f as MaterialDatePicker<*>).dialog?.findViewById<TextView>(R.id.confirm_button)
                            val cancelBtn =
                                (f as MaterialDatePicker<*>).dialog?.findViewById<TextView>(R.id.cancel_button)
                            if (confirmButton != null) {
                                val confirmButtonParams =
                                    confirmButton.layoutParams as FrameLayout.LayoutParams
                                confirmButtonParams.gravity = Gravity.START or Gravity.BOTTOM
                                confirmButton.layoutParams = confirmButtonParams
                            }
                            if (cancelBtn != null) {
                                val cancelButtonParams =
                                    cancelBtn.layoutParams as FrameLayout.LayoutParams
                                cancelButtonParams.topMargin =
                                    resources.getDimensionPixelSize(AppResources.dimen.margin_vertical_micro_sg)
                                cancelBtn.layoutParams = cancelButtonParams
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The callback unregisters itself after the first match, so each `show`
                        // adjusts one picker only once.
                        parentFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            }
        }
        parentFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks,
            false
        )
    }

    /**
     * An hour of 0 opens the picker at 8, so midnight is never the initial hour. A minute of 0
     * stays 0.
     */
    private fun showMaterialTimePicker(
        context: Context,
        onTimeSelected: (String, Int, Int) -> Unit
    ) {
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(if (selectedHour <= 0) 8 else selectedHour)
            .setMinute(if (selectedMinute <= 0) 0 else selectedMinute)
            .setTitleText("Select time")
            .setTheme(AppResources.style.MyPickerTheme)
            .build()
        picker.show(parentFragmentManager, "TIME_PICKER")
        picker.addOnPositiveButtonClickListener {
            val calendar = Calendar.getInstance()
            // `picker.hour` is 0 to 23 even with `CLOCK_12H`, so it fits `HOUR_OF_DAY` and
            // `selectedHour` directly.
            calendar.set(Calendar.HOUR_OF_DAY, picker.hour)
            calendar.set(Calendar.MINUTE, picker.minute)
            // This uses the device locale, whereas `getCurrentTimeFormatted` uses English, so the
            // AM/PM markers can differ between the initial text and a picked time.
            val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val formatted = sdf.format(calendar.time)
            onTimeSelected(formatted, picker.hour, picker.minute)
        }
    }

    /**
     * Reads the flow's current value directly because switching panels produces no new emission.
     */
    private fun showReminders() = binding.run {
        clCreateReminder.clCreateReminder.visibility = GONE
        clReminders.clReminders.visibility = VISIBLE
        showRemindersEmptyView(viewModel.reminders.value)
    }

    /**
     * An empty list hides the RecyclerView and shows the empty-state view. Any other list does the
     * reverse.
     */
    fun showRemindersEmptyView(reminders: List<ACReminder>) = binding.clReminders.run {
        val isReminderEmpty = reminders.isEmpty()
        rvReminders.visibility = if (isReminderEmpty) GONE else VISIBLE
        viewEmptyRemindersEmpty.visibility = if (isReminderEmpty) VISIBLE else GONE
    }

}
