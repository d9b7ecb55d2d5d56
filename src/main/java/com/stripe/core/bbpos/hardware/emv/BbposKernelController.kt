/*
 * Forwards EMV kernel commands, such as application and account-type selection, PIN entry, final
 * confirmation, authorization responses, cancellation and inserted-card checks, to a BBPOS device
 * controller. The controller is fetched through a Dagger Lazy on every call, so it is only created
 * when a command first needs it. Each public method is @Synchronized on this instance, so commands
 * from different threads reach the device one at a time. Cancellation picks the device call from
 * the phase the caller reports.
 */
package com.stripe.core.bbpos.hardware.emv

import android.graphics.Rect
import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.selectAccountType
import com.stripe.core.hardware.emv.KernelController
import com.stripe.jvmcore.hardware.emv.AccountType
import com.stripe.jvmcore.hardware.emv.Phase
import dagger.Lazy

class BbposKernelController(
    private val deviceController: Lazy<DeviceControllerWrapper>,
) : KernelController {

    @Synchronized
    override fun selectApplication(index: Int) {
        deviceController.get().selectApplication(index)
    }

    @Synchronized
    override fun selectAccountType(accountType: AccountType) {
        // Delegates to the package-level helper, passing the resolved controller explicitly.
        selectAccountType(deviceController.get(), accountType)
    }

    @Synchronized
    override fun startPinEntry() {
        // Builds the PIN pad touch layout in absolute pixels: three columns and five rows, where
        // row 4 is one button spanning all three columns. The rectangles are then handed to the
        // device in a fixed argument order.
        deviceController.get().apply {
            // distance from the left edge to the first column
            val edgePadding = 8
            // space between neighbouring buttons, both horizontally and vertically
            val buttonSpacing = 16
            // The three column widths differ. Worked x ranges: column 1 spans 8..224, column 2
            // spans 240..478 and column 3 spans 494..712.
            val column1Width = 216
            val column2Width = 238
            val column3Width = 218
            val rowHeight = 112
            // Row 1 spans y 648..760. Each later row starts rowHeight + buttonSpacing (128) below
            // the one before, so row 2 spans 776..888 and row 3 spans 904..1016.
            val startOfRow1 = 648
            // This is hard-coded rather than derived, yet it matches the chain: row 4 ends at
            // 1144, and 1144 + 16 = 1160. Changing rowHeight or buttonSpacing without updating
            // this value will misalign row 5.
            val startOfRow5 = 1160
            val row1Rect = Rect(
                edgePadding,
                startOfRow1,
                edgePadding + column1Width,
                startOfRow1 + rowHeight,
            )

            val row1Rect2 = Rect(
                edgePadding + column1Width + buttonSpacing,
                startOfRow1,
                edgePadding + column1Width + buttonSpacing + column2Width,
                startOfRow1 + rowHeight,
            )
            // Column 3 skips column 1, column 2 and two spacings: 8 + 216 + 32 + 238 = 494.
            val row1Rect3 = Rect(
                edgePadding + column1Width + buttonSpacing * 2 + column2Width,
                startOfRow1,
                edgePadding + column1Width + buttonSpacing * 2 + column2Width + column3Width,
                startOfRow1 + rowHeight,
            )

            val startOfRow2 = startOfRow1 + rowHeight + buttonSpacing
            val row2Rect = Rect(
                edgePadding,
                startOfRow2,
                edgePadding + column1Width,
                startOfRow2 + rowHeight
            )
            val row2Rect2 = Rect(
                edgePadding + column1Width + buttonSpacing,
                startOfRow2,
                edgePadding + column1Width + buttonSpacing + column2Width,
                startOfRow2 + rowHeight,
            )
            val row2Rect3 = Rect(
                edgePadding + column1Width + buttonSpacing * 2 + column2Width,
                startOfRow2,
                edgePadding + column1Width + buttonSpacing * 2 + column2Width + column3Width,
                startOfRow2 + rowHeight
            )

            val startOfRow3 = startOfRow2 + rowHeight + buttonSpacing
            val row3Rect = Rect(
                edgePadding,
                startOfRow3,
                edgePadding + column1Width,
                startOfRow3 + rowHeight
            )
            val row3Rect2 = Rect(
                edgePadding + column1Width + buttonSpacing,
                startOfRow3,
                edgePadding + column1Width + buttonSpacing + column2Width,
                startOfRow3 + rowHeight
            )
            val row3Rect3 = Rect(
                edgePadding + column1Width + buttonSpacing * 2 + column2Width,
                startOfRow3,
                edgePadding + column1Width + buttonSpacing * 2 + column2Width + column3Width,
                startOfRow3 + rowHeight
            )

            val startOfRow4 = startOfRow3 + rowHeight + buttonSpacing
            // This is a single wide rectangle from x 8 to x 712 (8 + 216 + 16 + 238 + 16 + 218),
            // covering the span of all three columns in row 4, y 1032..1144.
            val row4Rect = Rect(
                edgePadding, startOfRow4,
                edgePadding + column1Width + buttonSpacing + column2Width + buttonSpacing + column3Width,
                startOfRow4 + rowHeight
            )

            val row5Rect = Rect(
                edgePadding,
                startOfRow5,
                edgePadding + column1Width,
                startOfRow5 + rowHeight
            )
            val row5Rect2 = Rect(
                edgePadding + column1Width + buttonSpacing,
                startOfRow5,
                edgePadding + column1Width + buttonSpacing + column2Width,
                startOfRow5 + rowHeight
            )
            val row5Rect3 = Rect(
                edgePadding + column1Width + buttonSpacing * 2 + column2Width,
                startOfRow5,
                edgePadding + column1Width + buttonSpacing * 2 + column2Width + column3Width,
                startOfRow5 + rowHeight
            )
            // The argument order is not layout order. The full-width row 4 rect comes first, then
            // rows 1 to 3 left to right, then row 5 as middle, left, right. Reordering these
            // arguments changes which rectangle the device assigns to each parameter.
            setPinPadButtons(
                row4Rect,
                row1Rect,
                row1Rect2,
                row1Rect3,
                row2Rect,
                row2Rect2,
                row2Rect3,
                row3Rect,
                row3Rect2,
                row3Rect3,
                row5Rect2,
                row5Rect,
                row5Rect3
            )
        }
    }

    @Synchronized
    override fun sendConfirmation(success: Boolean) {
        deviceController.get().sendFinalConfirmResult(success)
    }

    @Synchronized
    override fun sendAuthResponse(tlvBlob: String) {
        deviceController.get().sendOnlineProcessResult(tlvBlob)
    }

    @Synchronized
    override fun cancel(currentPhase: Phase) {
        // Each phase needs its own device call to abort. Confirmation is aborted by reporting
        // failure and auth by sending a null result. Any phase not listed is ignored.
        when (currentPhase) {
            Phase.ACCOUNT_TYPE_SELECTION -> {
                deviceController.get().cancelSelectAccountType()
            }
            Phase.APPLICATION_SELECTION -> {
                deviceController.get().cancelSelectApplication()
            }
            Phase.PIN -> {
                deviceController.get().cancelPinEntry()
            }
            Phase.FINAL_CONFIRMATION -> {
                deviceController.get().sendFinalConfirmResult(false)
            }
            Phase.AUTH -> {
                deviceController.get().sendOnlineProcessResult(null)
            }
            else -> {}
        }
    }

    @Synchronized
    override fun checkforInsertedCard() {
        // Asks the device to look only for an inserted card and to give up after one second.
        deviceController.get().checkCard(CheckCardMode.INSERT, CARD_CHECK_TIMEOUT_SECONDS)
    }

    private companion object {
        /**
         * Number of seconds to check for an inserted card.
         */
        private const val CARD_CHECK_TIMEOUT_SECONDS: Int = 1
    }
}
