/*
 * Turns a JSON result string into a MedicalCard and reports whether that card holds enough
 * identity data. NorrilinMedicalCardWithJson parses the string once and copies plain string
 * members into fields. It then decodes up to two image byte arrays into Bitmaps and flattens the
 * address, phone, email, web and plan-code arrays into comma-joined strings, using
 * getArrayValueFromJson so that a missing array yields no iterations. A JSONException outside the
 * per-element handlers stops parsing early, and the partly filled card is still returned; isEmpty
 * judges the card from the name and member id fields that parsing leaves behind.
 */
package com.norrilin.mobilesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norrilin.mobilesdk.util.ManageApp;
import com.norrilin.mobilesdk.util.Utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fields of a scanned medical card. NorrilinMedicalCardWithJson is the only place that
 * sets transactionId; every other field also has a setter.
 */
public class MedicalCard extends Card {

	/**
	 * Canonical class name, passed as the tag to every Utils.appendLog call in this class.
	 */
	private final static String TAG = MedicalCard.class.getCanonicalName();
	/**
	 * Member names looked up in the result JSON. org.json matches names case-sensitively, so each
	 * constant must match the producer's spelling exactly, and any one read with getString must be
	 * present or parsing stops.
	 */
	private static final String kCardCopayErKey = "CopayEr";
	private static final String kCardCopayOvKey = "CopayOv";
	private static final String kCardCopaySpKey = "CopaySp";
	private static final String kCardCopayUcKey = "CopayUc";
	private static final String kCardCoverageKey = "Coverage";
	private static final String kCardContractCodeKey = "ContractCode";
	private static final String kCardDateOfBirthKey = "DateOfBirth";
	private static final String kCardDeductibleKey = "Deductible";
	private static final String kCardEffectiveDateKey = "EffectiveDate";
	private static final String kCardEmployerKey = "Employer";
	private static final String kCardExpirationDateKey = "ExpirationDate";
	private static final String kCardFirstNameKey = "FirstName";
	private static final String kCardGroupNameKey = "GroupName";
	private static final String kCardGroupNumberKey = "GroupNumber";
	private static final String kCardIssuerNumberKey = "IssuerNumber";
	private static final String kCardLastNameKey = "LastName";
	private static final String kCardMemberIdKey = "MemberId";
	private static final String kCardMiddlenameKey = "MiddleName";
	private static final String kCardNamePrefixKey = "NamePrefix";
	private static final String kCardNameSuffixKey = "NameSuffix";
	private static final String kCardOtherKey = "Other";
	private static final String kCardPayerIdKey = "PayerId";
	private static final String kCardPlanAdminKey = "PlanAdmin";
	private static final String kCardPlanProviderKey = "PlanProvider";
	// Type of plan
	private static final String kCardPlanTypeKey = "PlanType";
	private static final String kCardRxBinKey = "RxBin";
	private static final String kCardRxGroupKey = "RxGroup";
	private static final String kCardRxIdKey = "RxId";
	private static final String kCardRxPcnKey = "RxPcn";
	private static final String kCardMemberNameKey = "MemberName";
	/**
	 * The first image key is always read; the second is read only when JSONObject.isNull reports
	 * it present and not JSON null.
	 */
	private static final String kCardReformattedImageKey = "ReformattedImage";
	private static final String kCardReformattedImageTwoKey = "ReformattedImageTwo";
	/**
	 * Array member names; a missing or non-array value is tolerated because getArrayValueFromJson
	 * substitutes an empty array.
	 */
	private static final String kCardListAddressKey = "ListAddress";
	private static final String kCardListPhoneKey = "ListTelephone";
	private static final String kCardListEmailkey = "ListEmail";
	private static final String kCardListWebKey = "ListWeb";
	private static final String kCardListPlanCodeWebKey = "ListPlanCode"; 
	
	/**
	 * Read with getString like the card fields, so a result without it ends parsing at that point.
	 */
	private static final String kTransactionId = "TransactionId";
	
	
	private static final String kCardFullAddressKey = "FullAddress"; 
	private static final String kCardStateKey = "State"; 
	private static final String kCardStreetKey = "Street"; 
	private static final String kCardZipKey = "Zip"; 
	private static final String kCardCityKey = "City";


	/**
	 * Each string field holds the text that getString returned for its key, or stays null if
	 * parsing failed before reaching it.
	 */
	private String copayEr;
	private String copayOv;
	private String copaySp;
	private String copayUc;
	private String coverage;
	private String contractCode;
	private String dateOfBirth;
	private String deductible;
	private String effectiveDate;
	private String employer;
	private String expirationDate;
	private String firstName;
	private String groupName;
	private String groupNumber;
	private String issuerNumber;
	private String lastName;
	private String memberId;
	private String memberName;
	private String middlename;
	private String namePrefix;
	private String nameSuffix;
	private String other;
	private String payerId;
	private String planAdmin;	
	private String planProvider;
	private String planType;
	private String rxBin;
	private String rxGroup;
	private String rxId;
	private String rxPcn;
	/**
	 * After a parse that reaches the list loops, each address part is "" or the matching values
	 * from every ListAddress element, joined by ", ".
	 */
	private String fullAddress;
	private String state;
	private String street;
	private String zip;
	private String city;
	
	/**
	 * Built like the address parts, but only from the "Value" member of each element of the phone,
	 * email, web and plan-code arrays.
	 */
	private String phoneNumber;
	private String email;
	private String webAddress;
	private String transactionId;
	
	private String planCode;
	
	/**
	 * Null when no bytes were returned for the image key, or when BitmapFactory could not decode
	 * them.
	 */
	private Bitmap reformattedImage;
	
	/**
	 * Stays null when the optional second image key is absent or JSON null.
	 */
	private Bitmap reformattedImageTwo;
	
	
	/**
	 * Leaves every field null, including the strings that NorrilinMedicalCardWithJson later sets to
	 * "".
	 */
	public MedicalCard(){}
	
	
	public void setCopayEr(String copayEr) {
		this.copayEr = copayEr;
	}
	public void setCopayOv(String copayOv) {
		this.copayOv = copayOv;
	}
	public void setCopaySp(String copaySp) {
		this.copaySp = copaySp;
	}
	public void setCopayUc(String copayUc) {
		this.copayUc = copayUc;
	}
	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}
	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public void setDeductible(String deductible) {
		this.deductible = deductible;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public void setEmployer(String employer) {
		this.employer = employer;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}
	public void setIssuerNumber(String issuerNumber) {
		this.issuerNumber = issuerNumber;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}
	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}
	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}
	public void setPlanAdmin(String planAdmin) {
		this.planAdmin = planAdmin;
	}
	public void setPlanProvider(String planProvider) {
		this.planProvider = planProvider;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	public void setReformattedImage(Bitmap reformattedImage) {
		this.reformattedImage = reformattedImage;
	}
	public void setRxBin(String rxBin) {
		this.rxBin = rxBin;
	}
	public void setRxGroup(String rxGroup) {
		this.rxGroup = rxGroup;
	}
	public void setRxId(String rxId) {
		this.rxId = rxId;
	}
	public void setRxPcn(String rxPcn) {
		this.rxPcn = rxPcn;
	}
	public void setReformattedImageTwo(Bitmap reformattedImageTwo) {
		this.reformattedImageTwo = reformattedImageTwo;
	}
	
	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public String getCopayEr() {
		return copayEr;
	}
	public String getCopayOv() {
		return copayOv;
	}
	public String getCopaySp() {
		return copaySp;
	}
	public String getCopayUc() {
		return copayUc;
	}
	public String getCoverage() {
		return coverage;
	}
	public String getContractCode() {
		return contractCode;
	}
	public String getDateOfBirth() {
		return dateOfBirth;
	}
	public String getDeductible() {
		return deductible;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public String getEmployer() {
		return employer;
	}
	public String getExpirationDate() {
		return expirationDate;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getGroupNumber() {
		return groupNumber;
	}
	public String getIssuerNumber() {
		return issuerNumber;
	}
	public String getLastName() {
		return lastName;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getMiddlename() {
		return middlename;
	}
	public String getNamePrefix() {
		return namePrefix;
	}
	public String getNameSuffix() {
		return nameSuffix;
	}
	public String getOther() {
		return other;
	}
	public String getPayerId() {
		return payerId;
	}
	public String getPlanAdmin() {
		return planAdmin;
	}
	public String getPlanProvider() {
		return planProvider;
	}
	public String getPlanType() {
		return planType;
	}
	public Bitmap getReformattedImage() {
		return reformattedImage;
	}
	public String getRxBin() {
		return rxBin;
	}
	public String getRxGroup() {
		return rxGroup;
	}
	public String getRxId() {
		return rxId;
	}
	public String getRxPcn() {
		return rxPcn;
	}
	public Bitmap getReformattedImageTwo() {
		return reformattedImageTwo;
	}
	
	public String getFullAddress() {
		return fullAddress;
	}


	public String getState() {
		return state;
	}


	public String getStreet() {
		return street;
	}


	public String getZip() {
		return zip;
	}


	public String getCity() {
		return city;
	}
	
	public String getPlanCode() {
		return planCode;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}


	public String getEmail() {
		return email;
	}


	public String getWebAddress() {
		return webAddress;
	}
	
	public String getTransactionId() {
		return transactionId;
	}
	

	
	/**
	 * Builds a card from sResult, which must be non-null because its length is logged before
	 * parsing. The result is never null: on a parse failure it is the card as filled so far, so
	 * callers should check isEmpty or individual fields rather than rely on an exception.
	 */
	public static MedicalCard NorrilinMedicalCardWithJson(String sResult) {
		
		String methodName = "public static MedicalCard NorrilinMedicalCardWithJson(String sResult)";
		Utils.appendLog(TAG, methodName);
		
		String logResult = "sResult length=" + sResult.length();
		Utils.appendLog(TAG, logResult);
		
		MedicalCard mc = new MedicalCard();
		
		try {
			// Malformed text throws here, so the returned card has every field null and isEmpty
			// reports true.
			JSONObject js = new JSONObject(sResult);
			
			// Each getString throws when its key is absent, and control jumps to the outer catch.
			// For example, a result without "Employer" keeps copayEr through effectiveDate set,
			// but employer, every later field, both images and all list strings stay null.
			mc.copayEr = js.getString(kCardCopayErKey);
			mc.copayOv = js.getString(kCardCopayOvKey);
			mc.copaySp = js.getString(kCardCopaySpKey);
			mc.copayUc = js.getString(kCardCopayUcKey);
			mc.coverage = js.getString(kCardCoverageKey);
			mc.contractCode = js.getString(kCardContractCodeKey);
			mc.dateOfBirth = js.getString(kCardDateOfBirthKey);
			mc.deductible = js.getString(kCardDeductibleKey);
			mc.effectiveDate = js.getString(kCardEffectiveDateKey);
			mc.employer = js.getString(kCardEmployerKey);
			mc.expirationDate = js.getString(kCardExpirationDateKey);
			mc.firstName = js.getString(kCardFirstNameKey);
			mc.groupName = js.getString(kCardGroupNameKey);
			mc.groupNumber = js.getString(kCardGroupNumberKey);
			mc.issuerNumber = js.getString(kCardIssuerNumberKey);
			mc.lastName = js.getString(kCardLastNameKey);
			mc.memberId = js.getString(kCardMemberIdKey);
			mc.memberName = js.getString(kCardMemberNameKey);
			mc.middlename  = js.getString(kCardMiddlenameKey);
			mc.namePrefix = js.getString(kCardNamePrefixKey);
			mc.nameSuffix = js.getString(kCardNameSuffixKey);
			mc.other = js.getString(kCardOtherKey);
			mc.payerId = js.getString(kCardPayerIdKey);
			mc.planAdmin = js.getString(kCardPlanAdminKey);
			mc.planProvider = js.getString(kCardPlanProviderKey);
			mc.planType = js.getString(kCardPlanTypeKey);
			mc.rxBin = js.getString(kCardRxBinKey);
			mc.rxGroup = js.getString(kCardRxGroupKey);
			mc.rxId= js.getString(kCardRxIdKey);
			mc.rxPcn = js.getString(kCardRxPcnKey);
			mc.transactionId = js.getString(kTransactionId);
			
			byte[] b = null;
			byte[] b2 = null;
			
			// Required
			b = ManageApp.getInstance().jsonarrayTobyte(js, kCardReformattedImageKey);
			
			// Optional
			if(!js.isNull(kCardReformattedImageTwoKey))
			{
				// Runs only when the key exists with a non-null value; otherwise b2 stays null and
				// the second image is skipped.
				b2 = ManageApp.getInstance().jsonarrayTobyte(js, kCardReformattedImageTwoKey);
			}
			
			// decodeByteArray returns null for bytes it cannot decode, so a non-null b still does
			// not guarantee a Bitmap.
			if(b != null)
			{
				Bitmap image = BitmapFactory.decodeByteArray(b, 0, b.length);
				mc.reformattedImage = image;
			}
			else
			{
				mc.reformattedImage = null;
			}
			
			// Optional
			if(b2 != null)
			{
				Bitmap image = BitmapFactory.decodeByteArray(b2, 0, b2.length);
				mc.reformattedImageTwo = image;
			}
			else
			{
				mc.reformattedImageTwo = null;
			}
			
			// Seeding these fields with "" is what lets the loops below call length() before
			// appending; with null they would throw NullPointerException. It also means they end
			// as "" when their arrays are empty or missing.
			mc.city = "";
			mc.fullAddress = "";
			mc.state = "";
			mc.street = "";
			mc.zip = "";
			
			mc.planCode = "";
			
			mc.phoneNumber = "";
			mc.email = "";
			mc.webAddress = "";
			
			
			// An absent ListAddress gives an empty array here, so the loop body never runs and the
			// address fields stay "".
			JSONArray addressList = getArrayValueFromJson(js, kCardListAddressKey);
			
			JSONObject addressJson = null;
	        Iterator<String> key ;
			
			for(int i=0; i<addressList.length(); i++){
				try{
					// Each element is converted to text and parsed again, so it must be a JSON
					// object or a string holding one; otherwise the JSONException is logged here.
					addressJson = new JSONObject(addressList.get(i).toString());
				}
				catch (JSONException e) {
					Utils.appendLog(TAG, e.getMessage());
					addressJson = null;
				}
				
				// Every member of the element is visited in turn; members other than the five
				// address names are ignored.
				key = addressJson.keys();
             
				while(key.hasNext()) {
					String jsonKey = key.next();
	                String jsonValue = null;
					try {
						jsonValue = addressJson.getString(jsonKey);
					} catch (JSONException e) {
						Utils.appendLog(TAG, e.getMessage());
					}
	                // Join rule shared by all five parts: elements {"City":"A"} and {"City":"B"}
	                // give city "A, B". If the first value appended is "", the length stays 0, so
	                // the next value replaces it instead of following a comma.
	                if(jsonKey.equals("City")){
	                	if(mc.city.length() == 0){
	                		mc.city = jsonValue;
	                	}else{
	                		mc.city += ", " + jsonValue;
	                	}
	                }
	                if(jsonKey.equals("FullAddress")){
	                	if(mc.fullAddress.length() == 0){
	                		mc.fullAddress = jsonValue;
	                	}else{
	                		mc.fullAddress += ", " + jsonValue;
	                	}
	                }
	                if(jsonKey.equals("State")){
	                	if(mc.state.length() == 0){
	                		mc.state = jsonValue;
	                	}else{
	                		mc.state += ", " + jsonValue;
	                	}
	                	
	                }
	                if(jsonKey.equals("Street")){
	                	if(mc.street.length() == 0){
	                		mc.street = jsonValue;
	                	}else{
	                		mc.street += ", " + jsonValue;
	                	}
	                }
	                if(jsonKey.equals("Zip")){
	                	if(mc.zip.length() == 0){
	                		mc.zip = jsonValue;
	                	}else{
	                		mc.zip += ", " + jsonValue;
	                	}
	                }
				}
			}
			
			// Only the "Value" member counts: [{"Value":"1","Type":"x"},{"Value":"2"}] gives
			// phoneNumber "1, 2".
			JSONArray phoneList = getArrayValueFromJson(js, kCardListPhoneKey);
			
			// Reuses addressJson and key from the address loop; the earlier values are replaced on
			// every element.
			for(int i=0; i<phoneList.length(); i++){
				try{
					addressJson = new JSONObject(phoneList.get(i).toString());
				}
				catch (JSONException e) {
					Utils.appendLog(TAG, e.getMessage());
					addressJson = null;
				}
				
				key = addressJson.keys();
             
				while(key.hasNext()) {
					String jsonKey = key.next();
	                String jsonValue = null;
					try {
						jsonValue = addressJson.getString(jsonKey);
					} catch (JSONException e) {
						Utils.appendLog(TAG, e.getMessage());
					}
	                if(jsonKey.equals("Value")){
	                	if(mc.phoneNumber.length() == 0){
	                		mc.phoneNumber = jsonValue;
	                	}else{
	                		mc.phoneNumber += ", " + jsonValue;
	                	}
	                }
				}
			}
			
			// Same element handling and ", " joining as the phone list, writing into email.
			JSONArray emailList = getArrayValueFromJson(js, kCardListEmailkey);
			for(int i=0; i<emailList.length(); i++){
				try{
					addressJson = new JSONObject(emailList.get(i).toString());
				}
				catch (JSONException e) {
					Utils.appendLog(TAG, e.getMessage());
					addressJson = null;
				}
				
				key = addressJson.keys();
             
				while(key.hasNext()) {
					String jsonKey = key.next();
	                String jsonValue = null;
					try {
						jsonValue = addressJson.getString(jsonKey);
					} catch (JSONException e) {
						Utils.appendLog(TAG, e.getMessage());
					}
	                if(jsonKey.equals("Value")){
	                	if(mc.email.length() == 0){
	                		mc.email = jsonValue;
	                	}else{
	                		mc.email += ", " + jsonValue;
	                	}
	                }
				}
			}
			
			// Same element handling and ", " joining as the phone list, writing into webAddress.
			JSONArray webList = getArrayValueFromJson(js, kCardListWebKey);
			for(int i=0; i<webList.length(); i++){
				try{
					addressJson = new JSONObject(webList.get(i).toString());
				}
				catch (JSONException e) {
					Utils.appendLog(TAG, e.getMessage());
					addressJson = null;
				}
				
				key = addressJson.keys();
             
				while(key.hasNext()) {
					String jsonKey = key.next();
	                String jsonValue = null;
					try {
						jsonValue = addressJson.getString(jsonKey);
					} catch (JSONException e) {
						Utils.appendLog(TAG, e.getMessage());
					}
	                if(jsonKey.equals("Value")){
	                	if(mc.webAddress.length() == 0){
	                		mc.webAddress = jsonValue;
	                	}else{
	                		mc.webAddress += ", " + jsonValue;
	                	}
	                }
				}
			}
			
			// Same element handling and ", " joining as the phone list, writing into planCode; a
			// missing ListPlanCode leaves it "".
			JSONArray planCodeList = getArrayValueFromJson(js, kCardListPlanCodeWebKey);
			for(int i=0; i<planCodeList.length(); i++){
				try{
					addressJson = new JSONObject(planCodeList.get(i).toString());
				}
				catch (JSONException e) {
					Utils.appendLog(TAG, e.getMessage());
					addressJson = null;
				}
				
				key = addressJson.keys();
             
				while(key.hasNext()) {
					String jsonKey = key.next();
	                String jsonValue = null;
					try {
						jsonValue = addressJson.getString(jsonKey);
					} catch (JSONException e) {
						Utils.appendLog(TAG, e.getMessage());
					}
	                if(jsonKey.equals("Value")){
	                	if(mc.planCode.length() == 0){
	                		mc.planCode = jsonValue;
	                	}else{
	                		mc.planCode += ", " + jsonValue;
	                	}
	                }
				}
			}
			
		} catch (JSONException e) {
			// Catches a parse failure of the whole string or a missing required key. Only the
			// message is logged, and the method falls through to return the partial card.
			logResult = e.getMessage();
			Utils.appendLog(TAG, logResult);
		}
		return mc;
	}
	
	/**
	 * Returns an empty array after logging when the key is missing or its value is not an array.
	 */
	private static JSONArray getArrayValueFromJson(JSONObject js, String key){
		// Starts as an empty array so that callers can loop over the result without a null check;
		// it is replaced only when getJSONArray succeeds.
		JSONArray addressList = new JSONArray();
		try {
			addressList = js.getJSONArray(key);
		} catch (JSONException e) {
			Utils.appendLog(TAG, e.getMessage());
		}
		return addressList;
	}


	/**
	 * True when firstName is null, or when firstName is "" and memberId is null or "". For
	 * example, firstName "" with memberId "X1" is not empty, and firstName "Ann" with memberId
	 * null is not empty either, because a non-empty first name alone is enough. A card whose parse
	 * failed before FirstName has a null firstName, so it counts as empty.
	 */
	@Override
	public boolean isEmpty() {
		if(firstName != null){
			if(firstName.isEmpty() && (memberId == null || memberId.isEmpty())){
				return true;
			}
		}else{
			return true;
		}
		return false;
	}
}
