/*
 * Checks that WifiConfigurationStore saves, restores, forgets and lists networks. Built from a
 * Context, it keeps entries in the "wifi_config_store" shared preferences without plain names or
 * keys. Built from a DataStore, it reads JSON strings stored under the quoted SSID.
 * configuredNetworksFlow lists the networks that parse, and static addressing and enterprise
 * credentials must survive a save and restore.
 */
package com.stripe.core.connectivity

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiEnterpriseConfig
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class WifiConfigurationStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var store: WifiConfigurationStore

    @Before
    fun openStore() {
        AndroidKeyStoreStandIn.install()
        store = WifiConfigurationStore(context)
    }

    private fun network(ssid: String, psk: String? = null) = WifiConfiguration().apply {
        SSID = ssid
        preSharedKey = psk
    }

    /**
     * Opens the raw preferences file the Context store writes, so the test can inspect what is
     * actually stored.
     */
    private fun plainPrefs() = context.getSharedPreferences("wifi_config_store", Context.MODE_PRIVATE)

    @Test
    fun savedNetworksAreEncryptedReadBackForgottenAndFlowed() = runBlocking {
        // SSID and key carry the surrounding quotes WifiConfiguration uses. hiddenSSID is set on
        // one network to check it comes back.
        store.saveWifiConfiguration(network("\"Shop\"", "\"secret-psk\"").apply { hiddenSSID = true })
        store.saveWifiConfiguration(network("\"Back office\"", "\"other-psk\""))
        val shop = store.getWifiConfiguration(WifiSSID("\"Shop\""))!!
        assertEquals(listOf("\"Shop\"", "\"secret-psk\"", true), listOf(shop.SSID, shop.preSharedKey, shop.hiddenSSID))
        assertEquals(setOf("\"Shop\"", "\"Back office\""), store.configuredNetworksFlow.first().map { it.SSID }.toSet())
        val stored = plainPrefs().all
        assertEquals(2 + 2, stored.size) // two networks and the two Tink keysets
        // Neither the network name nor its key appears in any stored key or value, so both are
        // kept out of plain text.
        assertFalse(stored.keys.any { it.contains("Shop") } || stored.values.any { it.toString().contains("secret-psk") })

        store.forgetWifiConfiguration(network("\"Shop\""))
        assertNull(store.getWifiConfiguration(WifiSSID("\"Shop\"")))
        assertEquals(listOf("\"Back office\""), store.configuredNetworksFlow.first().map { it.SSID })
        store.removeAllEntries()
        assertTrue(store.configuredNetworksFlow.first().isEmpty())
        // A new store over the same context finds nothing, so removeAllEntries cleared the stored
        // file and not only the store's in-memory state.
        assertNull(WifiConfigurationStore(context).getWifiConfiguration(WifiSSID("\"Back office\"")))
    }

    @Test
    fun staticAddressingIsKeptAndNonIpv4DnsSkipped() {
        val data = mutableMapOf<String, String?>()
        val direct = WifiConfigurationStore(object : WifiConfigurationStore.DataStore {
            override fun putString(key: String, value: String?) { data[key] = value }
            // A stored null falls back to the default, the same as a missing key.
            override fun getString(key: String, defaultValue: String?) = data[key] ?: defaultValue
            override fun removeString(key: String) { data.remove(key) }
            override fun getAllKeys() = data.keys.toSet()
            override fun removeAllEntries() = data.clear()
        })
        // Prefix length 24 must come back as a mask with 24 leading one bits. The IPv6 "::1" among
        // the DNS servers is left out, while the two IPv4 servers keep their order.
        data["\"Till\""] = """{"version":0,"pre_shared_key":"","hidden_key":false,"subnet_mask":24,"ip_address":"10.0.0.5",
            "gateway":"10.0.0.1","dns_servers":["8.8.8.8","::1","1.1.1.1"]}"""
        val till = WifiSSID("\"Till\"")
        assertEquals(InetAddress.getByName("10.0.0.5"), direct.getIPAddress(till))
        assertEquals(InetAddress.getByName("10.0.0.1"), direct.getGateway(till))
        assertEquals(InetAddress.getByName("255.255.255.0"), direct.getSubnetMask(till))
        assertEquals(listOf("8.8.8.8", "1.1.1.1").map(InetAddress::getByName), direct.getDnsServers(till))

        // A restored static entry saves back the same addressing.
        direct.saveWifiConfiguration(direct.getWifiConfiguration(till)!!)
        assertEquals(listOf("8.8.8.8", "1.1.1.1").map(InetAddress::getByName), direct.getDnsServers(till))
        assertEquals(InetAddress.getByName("255.255.255.0"), direct.getSubnetMask(till))

        data["\"Broken\""] = "{not json"
        // Unparseable JSON reads as null and is left out of the flow, while the valid entry still
        // lists.
        assertNull(direct.getWifiConfiguration(WifiSSID("\"Broken\"")))
        assertEquals(listOf("\"Till\""), direct.configuredNetworksFlow.let { runBlocking { it.first() } }.map { it.SSID })
    }

    @Test
    fun enterpriseCredentialsRoundTrip() {
        val office = network("\"Office\"").apply {
            // Both key management bits are set, and the whole BitSet must come back equal, along
            // with identity, password, EAP method and phase 2 method.
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP)
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X)
            enterpriseConfig = WifiEnterpriseConfig().apply {
                identity = "till-7"
                password = "hunter2"
                eapMethod = WifiEnterpriseConfig.Eap.PEAP
                phase2Method = WifiEnterpriseConfig.Phase2.MSCHAPV2
            }
        }
        store.saveWifiConfiguration(office)
        val restored = store.getWifiConfiguration(WifiSSID("\"Office\""))!!
        assertEquals(office.allowedKeyManagement, restored.allowedKeyManagement)
        with(restored.enterpriseConfig) {
            assertEquals(listOf("till-7", "hunter2", WifiEnterpriseConfig.Eap.PEAP, WifiEnterpriseConfig.Phase2.MSCHAPV2),
                listOf(identity, password, eapMethod, phase2Method))
        }
    }
}
