package com.common.business.power

import com.common.business.dialog.CustomBottomDialog

/**
 * Holds the dialog builder that ShowDialogTask builds against an activity.
 */
class PushModel(var builder: CustomBottomDialog.Builder)
