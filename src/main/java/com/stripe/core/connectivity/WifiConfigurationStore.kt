/*
 * Persists Wi-Fi configurations as JSON text in an encrypted key-value store keyed by SSID, and
 * rebuilds WifiConfiguration objects from that text. Saving goes through toJSON and reading goes
 * through fromJSON. Each mutating call (save, forget, remove all) writes to the DataStore and then
 * re-reads every entry to push a fresh list into a state flow. The per-field getters for DNS, IP,
 * subnet and gateway parse the same stored JSON without building a full configuration. Storage
 * sits behind the DataStore interface, and EncryptedPrefsDataStore is the default backing.
 */
package com.stripe.core.connectivity

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiEnterpriseConfig
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.stripe.core.connectivity.WifiConfigurationUtilities.clearAdvancedInfo
import com.stripe.core.connectivity.WifiConfigurationUtilities.getConfigType
import com.stripe.core.connectivity.WifiConfigurationUtilities.getCurrentStaticIpConfigurationOrEmpty
import com.stripe.core.connectivity.WifiConfigurationUtilities.ipv4orNull
import com.stripe.core.connectivity.WifiConfigurationUtilities.setAdvancedInfo
import com.stripe.jvmcore.dagger.ForApplication
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Base64
import java.util.BitSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * A class which encapsulates an encrypted data store for saving and restoring previous wifi
 * configurations.
 */
@Singleton
internal class WifiConfigurationStore(
  private val dataStore: DataStore
) {

  /**
   * Injected constructor that builds the encrypted preferences store from the application context;
   * the primary constructor accepts any other DataStore.
   */
  @Inject
  constructor(@ForApplication context: Context) :
    this(EncryptedPrefsDataStore(context))

  /**
   * Keys are SSID strings exactly as taken from WifiConfiguration.SSID, and values are JSON text;
   * configuredNetworks treats every key returned by getAllKeys as an SSID.
   */
  interface DataStore {
    fun putString(key: String, value: String?)
    fun getString(key: String, defaultValue: String?): String?
    fun removeString(key: String)
    fun getAllKeys(): Set<String>
    fun removeAllEntries()
  }

  /**
   * Lazy, so the initial list is read from the store on first access to either flow or on the
   * first emit.
   */
  private val mutableConfiguredNetworksFlow by lazy {
    MutableStateFlow(configuredNetworks)
  }

  /**
   * Read-only view of the state flow, so a new collector receives the latest list at once.
   */
  val configuredNetworksFlow: SharedFlow<List<WifiConfiguration>> by lazy {
    mutableConfiguredNetworksFlow.asSharedFlow()
  }

  /**
   * Rebuilds the whole list from storage, so the cost grows with the number of saved networks.
   */
  private fun emitConfiguredNetworks() {
    mutableConfiguredNetworksFlow.value = configuredNetworks
  }

  fun removeAllEntries() {
    dataStore.removeAllEntries()
    emitConfiguredNetworks()
  }

  /**
   * Entries whose JSON is missing or fails to parse are dropped by mapNotNull rather than failing
   * the whole list.
   */
  private val configuredNetworks: List<WifiConfiguration>
    get() {
      val keys = dataStore.getAllKeys()
      return keys.mapNotNull { key ->
        getWifiConfiguration(WifiSSID(key))
      }
    }

  /**
   * Saving the same SSID again overwrites the earlier entry; lookups through WifiSSID must use the
   * same string form, including any quotes.
   */
  fun saveWifiConfiguration(wifiConfiguration: WifiConfiguration) {
    val ssid = wifiConfiguration.SSID
    dataStore.putString(ssid, toJSON(wifiConfiguration).toString())
    emitConfiguredNetworks()
  }

  fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration) {
    val ssid = wifiConfiguration.SSID
    dataStore.removeString(ssid)
    emitConfiguredNetworks()
  }

  /**
   * Returns null when no entry exists or its text is not valid JSON.
   */
  fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration? {
    val jsonObj = getJSONObject(wifiSSID)
    return jsonObj?.let { fromJSON(wifiSSID, it) }
  }

  /**
   * Returns an empty list when the SSID has no stored entry.
   */
  fun getDnsServers(wifiSSID: WifiSSID): List<Inet4Address> {
    return getJSONObject(wifiSSID)?.let { getDnsServers(it) } ?: emptyList()
  }

  fun getIPAddress(wifiSSID: WifiSSID): Inet4Address? {
    return getJSONObject(wifiSSID)?.let { getIPAddress(it) }
  }

  fun getSubnetMask(wifiSSID: WifiSSID): InetAddress? {
    return getJSONObject(wifiSSID)?.let { getSubnetMask(it) }
  }

  fun getGateway(wifiSSID: WifiSSID): InetAddress? {
    return getJSONObject(wifiSSID)?.let { getGateway(it) }
  }

  /**
   * Malformed stored text yields null instead of an exception.
   */
  private fun getJSONObject(ssid: WifiSSID): JSONObject? {
    val jsonStr: String? = dataStore.getString(ssid.value, null)
    if (jsonStr == null) {
      return null
    }
    return runCatching { JSONObject(jsonStr) }.getOrNull()
  }

  /**
   * The subnet is stored as a prefix length, for example 24 for a /24 link address, or 0 when
   * there is none. In org.json, putting null removes the key, so DHCP entries end up with no
   * address keys, and fromJSON then clears the advanced settings.
   */
  private fun toJSON(config: WifiConfiguration): JSONObject {
    val jsonObject = JSONObject()
    val staticConfig = config.getCurrentStaticIpConfigurationOrEmpty()
    val subnet = staticConfig.linkAddress
    jsonObject.put(SerializationVersion_JsonKey, CurrentSerializationVersion)
    jsonObject.put(PreSharedKey_JsonKey, config.preSharedKey)
    jsonObject.put(HiddenNetwork_JsonKey, config.hiddenSSID)
    maybeSaveEnterpriseWifiToJson(config, jsonObject)
    jsonObject.put(SubNetMask_JsonKey, subnet?.prefixLength ?: 0)
    val type = config.getConfigType()
    // Config types other than DHCP and STATIC write no address fields.
    when (type) {
      WifiAdvancedConfig.DHCP -> {
        jsonObject.put(IpAddress_JsonKey, null)
        jsonObject.put(Gateway_JsonKey, null)
        jsonObject.put(DnsServers_JsonKey, null)
      }
      WifiAdvancedConfig.STATIC -> {
        jsonObject.put(IpAddress_JsonKey, subnet?.address?.hostAddress)
        jsonObject.put(Gateway_JsonKey, staticConfig.gateway?.hostAddress)
        val dns: List<String> = staticConfig.dnsServers.map { inetAddress -> inetAddress.hostAddress }
        val json = JSONArray(dns)
        jsonObject.put(DnsServers_JsonKey, json)
      }
      else -> {}
    }
    return jsonObject
  }

  /**
   * Enterprise data and the key-management bits are written only when an enterprise config exists
   * with both a non-blank identity and a non-blank password.
   */
  private fun maybeSaveEnterpriseWifiToJson(
    config: WifiConfiguration,
    jsonObject: JSONObject
  ) {
    val enterpriseConfig = config.enterpriseConfig
    if (enterpriseConfig == null) {
      return
    }
    val identity = enterpriseConfig.identity
    if (identity.isNullOrBlank()) {
      return
    }
    val password = enterpriseConfig.password
    if (password.isNullOrBlank()) {
      return
    }
    val allowedKeyManagement = config.allowedKeyManagement
    if (allowedKeyManagement != null) {
      // BitSet.toByteArray is little-endian, so bits {2,3} become the byte 0x0C and encode as
      // "DA=="; fromJSON reverses this with BitSet.valueOf.
      val allowedKeyManagementStr = Base64.getUrlEncoder().encodeToString(allowedKeyManagement.toByteArray())
      jsonObject.put(AllowedKeyManagement_JsonKey, allowedKeyManagementStr)
    }

    val enterpriseWifi = JSONObject()
    enterpriseWifi.put(Identity_JsonKey, enterpriseConfig.identity)
    enterpriseWifi.put(Password_JsonKey, enterpriseConfig.password)
    enterpriseWifi.put(EapMethod_JsonKey, enterpriseConfig.eapMethod)
    enterpriseWifi.put(Phase2Method_JsonKey, enterpriseConfig.phase2Method)
    jsonObject.put(EnterpriseWifi_JsonKey, enterpriseWifi)
  }

  /**
   * When eapMethod or phase2Method is absent, optInt supplies 0.
   */
  private fun enterpriseWifiFromJson(jsonObject: JSONObject): WifiEnterpriseConfig? {
    val identity = jsonObject.optString(Identity_JsonKey)
    if (identity == null) {
      return null
    }
    val password = jsonObject.optString(Password_JsonKey)
    if (password == null) {
      return null
    }
    val eapMethod = jsonObject.optInt(EapMethod_JsonKey)
    val phase2Method = jsonObject.optInt(Phase2Method_JsonKey)
    val enterpriseConfig = WifiEnterpriseConfig()
    enterpriseConfig.identity = identity
    enterpriseConfig.password = password
    enterpriseConfig.eapMethod = eapMethod
    enterpriseConfig.phase2Method = phase2Method
    // enableTrustOnFirstUse exists only from API 33, so older devices skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      enterpriseConfig.enableTrustOnFirstUse(true)
    }
    return enterpriseConfig
  }

  /**
   * The SSID comes from the lookup key, not from the JSON body.
   */
  private fun fromJSON(ssid: WifiSSID, jsonObject: JSONObject): WifiConfiguration {
    val preSharedKey = jsonObject.optString(PreSharedKey_JsonKey)
    val hiddenKey = jsonObject.optBoolean(HiddenNetwork_JsonKey, false)
    jsonObject.optInt(SerializationVersion_JsonKey, 0)
    val ipAddress = getIPAddress(jsonObject)
    val subnetMask = getSubnetMask(jsonObject)
    val gateway = getGateway(jsonObject)
    val dnsServers = getDnsServers(jsonObject)
    val allowedKeyManagementStr = jsonObject.optString(AllowedKeyManagement_JsonKey)
    val allowedKeyManagement =
      BitSet.valueOf(allowedKeyManagementStr?.let { Base64.getUrlDecoder().decode(it) })
    val enterpriseWifiJson = jsonObject.optJSONObject(EnterpriseWifi_JsonKey)
    var enterpriseWifiCfg: WifiEnterpriseConfig? = null
    if (enterpriseWifiJson != null) {
      enterpriseWifiCfg = enterpriseWifiFromJson(enterpriseWifiJson)
    }
    val config = WifiConfiguration()
    config.SSID = ssid.value
    // A blank key leaves the new configuration's default pre-shared key untouched.
    if (!preSharedKey.isNullOrBlank()) {
      config.preSharedKey = preSharedKey
    }
    config.hiddenSSID = hiddenKey
    if (allowedKeyManagement != null) {
      config.allowedKeyManagement = allowedKeyManagement
    }
    if (enterpriseWifiCfg != null) {
      config.enterpriseConfig = enterpriseWifiCfg
    }
    // Static settings are applied only when IP, mask, gateway and at least one DNS server are
    // present and setAdvancedInfo reports success. In every other case clearAdvancedInfo runs
    // instead.
    if (
      ipAddress == null ||
      subnetMask == null ||
      gateway == null ||
      dnsServers.isEmpty() ||
      !config.setAdvancedInfo(ipAddress, subnetMask, gateway, dnsServers)
    ) {
      config.clearAdvancedInfo()
    }
    return config
  }

  /**
   * Each array entry is parsed on its own: entries that fail to parse or are not IPv4 are skipped,
   * and a missing array yields an empty list.
   */
  private fun getDnsServers(jsonObject: JSONObject?): List<Inet4Address> {
    val result = ArrayList<Inet4Address>()
    val jsonDnsServers = runCatching { jsonObject?.getJSONArray(DnsServers_JsonKey) }.getOrNull()
    if (jsonDnsServers != null) {
      for (i in 0 until jsonDnsServers.length()) {
        val inetAddress = runCatching { InetAddress.getByName(jsonDnsServers.getString(i)).ipv4orNull() }.getOrNull()
        inetAddress?.let { result.add(it) }
      }

    }
    return result
  }

  /**
   * A missing or blank value gives null, and so does an address that ipv4orNull rejects.
   */
  private fun getIPAddress(jsonObject: JSONObject?): Inet4Address? {
    return getStringFromJSON(jsonObject, IpAddress_JsonKey)?.let {
      runCatching { InetAddress.getByName(it).ipv4orNull() }.getOrNull()
    }
  }

  /**
   * A missing key reads as 0; SubnetMaskUtilities turns a prefix length such as 24 into the
   * matching mask address.
   */
  private fun getSubnetMask(jsonObject: JSONObject?): Inet4Address? {
    val subnetMaskBits = jsonObject?.optInt(SubNetMask_JsonKey) ?: 0
    return SubnetMaskUtilities.prefixLengthToInetAddress(subnetMaskBits)
  }

  private fun getGateway(jsonObject: JSONObject?): Inet4Address? {
    return getStringFromJSON(jsonObject, Gateway_JsonKey)?.let {
      runCatching { InetAddress.getByName(it).ipv4orNull() }.getOrNull()
    }
  }

  /**
   * The master key lives in the Android Keystore. Preference keys use deterministic AES256-SIV so
   * that lookup by key still works, and values use AES256-GCM.
   */
  class EncryptedPrefsDataStore(context: Context) : DataStore {
    private val masterKey = MasterKey.Builder(context)
      .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
      .build()

    private val sharedPreferences = EncryptedSharedPreferences.create(
      context,
      SHARED_PREFERENCES_NAME,
      masterKey,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * apply() writes to disk asynchronously but updates the in-memory map at once, so the re-read
     * in emitConfiguredNetworks already sees the change.
     */
    override fun putString(key: String, value: String?) {
      val editor = sharedPreferences.edit()
      editor.putString(key, value)
      editor.apply()
    }

    override fun getString(key: String, defaultValue: String?): String? {
      return sharedPreferences.getString(key, defaultValue)
    }

    override fun removeString(key: String) {
      val editor = sharedPreferences.edit()
      editor.remove(key)
      editor.apply()
    }

    /**
     * Returns every key in this preferences file, and each one is treated as an SSID by
     * configuredNetworks.
     */
    override fun getAllKeys(): Set<String> {
      return sharedPreferences.all.keys
    }

    override fun removeAllEntries() {
      val editor = sharedPreferences.edit()
      editor.clear()
      editor.apply()
    }
  }

  /**
   * These key strings define the stored format, so renaming one stops existing entries from
   * reading back that field.
   */
  companion object {
    private const val SHARED_PREFERENCES_NAME = "wifi_config_store"
    private const val CurrentSerializationVersion: Int = 0
    private const val SerializationVersion_JsonKey = "version"
    private const val PreSharedKey_JsonKey = "pre_shared_key"
    private const val HiddenNetwork_JsonKey = "hidden_key"
    const val IpAddress_JsonKey = "ip_address"
    const val Gateway_JsonKey = "gateway"
    const val DnsServers_JsonKey = "dns_servers"
    const val SubNetMask_JsonKey = "subnet_mask"
    const val AllowedKeyManagement_JsonKey = "allowed_key_management"
    const val EnterpriseWifi_JsonKey = "enterprise_wifi"
    const val Identity_JsonKey = "identity"
    const val Password_JsonKey = "password"
    const val EapMethod_JsonKey = "eapMethod"
    const val Phase2Method_JsonKey = "phase2Method"

    /**
     * optString returns an empty string for a missing key, so blank results are turned into null;
     * this treats missing and empty values alike.
     */
    private fun getStringFromJSON(
      j: JSONObject?,
      key: String?
    ): String? {
      val result = j?.optString(key)
      return result?.ifBlank { null }
    }
  }
}
