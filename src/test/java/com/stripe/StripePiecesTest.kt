/*
 * Exercises terminal pieces one at a time. The kernel controller is driven against a
 * DeviceControllerWrapper that records each call in requests as its name followed by its
 * arguments. Assertions can therefore compare call order and arguments directly. Other tests check
 * Moshi round trips through generated adapters, deduping and ranking of Wi-Fi scans, device info
 * assembly, noisy exception detection, and blank defaults of form inputs.
 */
package com.stripe

import android.graphics.Rect
import android.net.wifi.ScanResult
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.emv.BbposKernelController
import com.stripe.core.connectivity.DefaultScanResultsTransformer
import com.stripe.core.connectivity.SignalStrength
import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.jvmcore.hardware.emv.AccountType
import com.stripe.jvmcore.hardware.emv.Phase
import com.stripe.stripeterminal.external.models.CardPresentOptions
import com.stripe.stripeterminal.external.models.CardPresentRoutingOptions
import com.stripe.stripeterminal.external.models.DynamicCurrencyConversionDetails
import com.stripe.stripeterminal.external.models.RoutingPriority
import android.os.DeadSystemException
import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.core.device.AndroidDeviceInfoDecorator
import com.stripe.core.device.DefaultApiDeviceInfoProvider
import com.stripe.core.logging.NoisyExceptionFilterAndroidImpl
import com.stripe.jvmcore.device.DeviceInfoRepository
import com.stripe.jvmcore.device.MainlandDeviceType
import com.stripe.jvmcore.forms.getDescription
import com.stripe.jvmcore.forms.getSkipButton
import com.stripe.jvmcore.forms.getSubmitButton
import com.stripe.jvmcore.forms.getTitle
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.stripeterminal.external.models.SelectionInput
import com.stripe.stripeterminal.external.models.TextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StripePiecesTest {

    @Test
    fun kernelControllerDrivesTheReader() {
        val device = DeviceControllerWrapper()
        // The controller takes a provider of the device, so every call reaches this one wrapper.
        val kernel = BbposKernelController { device }
        kernel.selectApplication(2)
        kernel.selectAccountType(AccountType.CREDIT)
        kernel.sendConfirmation(true)
        kernel.sendAuthResponse("8A023030")
        kernel.checkforInsertedCard()
        // Account type is forwarded as its ordinal, and confirmation and the response string go
        // through unchanged. The inserted-card check becomes checkCard with INSERT and 1.
        assertEquals(
            listOf(
                listOf("selectApplication", 2),
                listOf("selectAccountType", AccountType.CREDIT.ordinal),
                listOf("sendFinalConfirmResult", true),
                listOf("sendOnlineProcessResult", "8A023030"),
                listOf("checkCard", CheckCardMode.INSERT, 1),
            ),
            device.requests,
        )
    }

    @Test
    fun pinPadHasThirteenButtonsInTheReadersOrder() {
        val device = DeviceControllerWrapper()
        BbposKernelController { device }.startPinEntry()
        @Suppress("UNCHECKED_CAST")
        val rects = device.requests.single()[1] as List<Rect>
        assertEquals(13, rects.size)
        // Rectangle 0 spans x 8 to 712, far wider than rectangle 1 (8 to 224, 216 wide) or
        // rectangle 9 (494 to 712, 218 wide). The last three share top 1160, just below rectangle
        // 0's bottom at 1144.
        assertEquals(Rect(8, 1032, 712, 1144), rects[0])
        assertEquals(Rect(8, 648, 224, 760), rects[1])
        assertEquals(Rect(494, 904, 712, 1016), rects[9])
        assertEquals(listOf(240, 8, 494), rects.subList(10, 13).map { it.left })
        assertEquals(setOf(1160), rects.subList(10, 13).map { it.top }.toSet())
    }

    @Test
    fun eachPhaseIsCancelledThroughItsOwnCall() {
        val device = DeviceControllerWrapper()
        val kernel = BbposKernelController { device }
        // values() runs in declaration order, and the expected list has five entries, one per
        // phase. The last two phases are cancelled by sending a false confirmation and a null
        // online result rather than a cancel call.
        Phase.values().forEach { kernel.cancel(it) }
        assertEquals(
            listOf(
                listOf("cancelSelectApplication"),
                listOf("cancelSelectAccountType"),
                listOf("cancelPinEntry"),
                listOf("sendFinalConfirmResult", false),
                listOf("sendOnlineProcessResult", null),
            ),
            device.requests,
        )
    }

    @Test
    fun moshiFindsTheGeneratedAdaptersAndRoundTrips() {
        // No adapter is registered on the builder, so the adapters for these model classes must be
        // found from the classes themselves.
        val moshi = Moshi.Builder().build()
        val routing = CardPresentRoutingOptions(RoutingPriority.DOMESTIC, listOf(RoutingPriority.INTERNATIONAL, RoutingPriority.DOMESTIC))
        val options = CardPresentOptions(requestExtendedAuthorization = true, routing = routing, requestDynamicCurrencyConversion = "automatic")
        val optionsAdapter = moshi.adapter(CardPresentOptions::class.java)
        val json = optionsAdapter.toJson(options)
        assertEquals(
            """{"requestExtendedAuthorization":true,"routing":{"requestedPriority":"DOMESTIC","computedPriority":["INTERNATIONAL","DOMESTIC"]},"requestDynamicCurrencyConversion":"automatic"}""",
            json,
        )
        // substring(1) drops the opening brace, so the input reads
        // {"unknown":1,"requestExtendedAuthorization":true,...}. The extra key must be skipped and
        // the rest must decode to an equal object.
        assertEquals(options, optionsAdapter.fromJson("""{"unknown":1,${json.substring(1)}"""))

        // The two null fields check that nulls survive the round trip as well.
        val details = DynamicCurrencyConversionDetails("accepted", 1250, 1.1f, null, 1.2f, null, 2.5f, 1700000000f)
        val detailsAdapter = moshi.adapter(DynamicCurrencyConversionDetails::class.java)
        assertEquals(details, detailsAdapter.fromJson(detailsAdapter.toJson(details)))
        // A missing required field and an explicit null for it give different messages. Each
        // carries its JSON path: $ for the object and $.status for the field.
        val missing = assertThrows(JsonDataException::class.java) { detailsAdapter.fromJson("""{"fxAsOf":1.0}""") }
        assertEquals("Required value 'status' missing at \$", missing.message)
        val nullStatus = assertThrows(JsonDataException::class.java) { detailsAdapter.fromJson("""{"status":null,"fxAsOf":1.0}""") }
        assertEquals("Non-null value 'status' was null at \$.status", nullStatus.message)
    }

    @Test
    fun scanResultsAreDedupedBySsidAndSortedByStrength() {
        fun scan(ssid: String, level: Int) = ScanResult().apply { SSID = ssid; capabilities = "[WPA2-PSK-CCMP][ESS]"; this.level = level }
        // Maps dBm to index (dbm + 100) / 20, clamped to 0..4, so -35 gives 3, -55 gives 2, -75
        // gives 1 and -90 gives 0. The expected results show indexes 3, 2 and 1 as GOOD, FAIR and
        // WEAK.
        val byLevel = { dbm: Int -> SignalStrength.values()[((dbm + 100) / 20).coerceIn(0, 4)] }
        val results = DefaultScanResultsTransformer(byLevel).transformScanResults(
            listOf(scan("B", -75), scan("A", -75), scan("A", -35), scan(" ", -30), scan("C", -55), scan("B", -90)),
        )
        // The blank SSID is dropped and each name keeps its strongest scan: A at -35, and B at -75
        // over -90. Results sort strongest first, with SSID values wrapped in quotes.
        assertEquals(listOf("\"A\"", "\"C\"", "\"B\""), results.map { it.ssid.value })
        assertEquals(listOf(SignalStrength.GOOD, SignalStrength.FAIR, SignalStrength.WEAK), results.map { it.signalStrength })
        assertEquals(-35, results[0].originalScanResult!!.level)
    }

    @Test
    fun deviceInfoDescribesTheReader() {
        val repository = DeviceInfoRepository("WPC32-0001", "WisePad 3", "1.0", "3.2.1", MainlandDeviceType.READER)
        // The expected IP comes from a fresh ConnectivityRepository, falling back to "" when it
        // has none. The OS version comes from Build.VERSION.RELEASE.
        val info = DefaultApiDeviceInfoProvider(ConnectivityRepository(), repository, AndroidDeviceInfoDecorator()).getDeviceInfo()
        assertEquals(MainlandDeviceType.READER, info.mainlandDeviceType)
        assertEquals(
            DeviceInfo(DeviceInfo.DeviceClass.READER, "WPC32-0001", "WisePad 3", ConnectivityRepository().getIpAddress() ?: "", "1.0", "3.2.1", android.os.Build.VERSION.RELEASE),
            info.deviceInfo,
        )
    }

    @Test
    fun deadSystemAnywhereInTheCauseGraphIsNoisy() {
        val filter = NoisyExceptionFilterAndroidImpl()
        val isNoisy = { t: Throwable -> with(filter) { t.isNoisy() } }
        assertTrue(isNoisy(IllegalStateException(RuntimeException(DeadSystemException()))))
        // Suppressed exceptions are searched as well as causes.
        assertTrue(isNoisy(IllegalStateException("wrapper").apply { addSuppressed(RuntimeException(DeadSystemException())) }))
        val first = RuntimeException("a")
        val second = RuntimeException("b", first)
        // first and second now cause each other. isNoisy returning false shows the walk ends on
        // this cycle without finding a DeadSystemException.
        first.initCause(second)
        assertFalse(isNoisy(IllegalStateException(first)))
    }

    @Test
    fun formInputsGiveTheirTextsOrBlank() {
        // Texts not given come back as "" rather than null, for both input types.
        val text = TextInput("Name", submitButtonText = "OK")
        assertEquals(listOf("Name", "", "OK", ""), listOf(text.getTitle(), text.getDescription(), text.getSubmitButton(), text.getSkipButton()))
        val selection = SelectionInput("Size", "Pick one", "Skip")
        assertEquals(listOf("Size", "Pick one", "", "Skip"), listOf(selection.getTitle(), selection.getDescription(), selection.getSubmitButton(), selection.getSkipButton()))
    }
}
