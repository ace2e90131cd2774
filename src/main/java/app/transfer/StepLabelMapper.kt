package app.transfer

import model.LabelResult

// Maps any label to the same default result
val StepLabelMapper: (String) -> LabelResult = { LabelResult.DEFAULT }
