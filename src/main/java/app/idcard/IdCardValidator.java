/*
 * Checks a 15- or 18-character ID number in a fixed order and returns a message string naming the
 * first check that fails, or the message at the end of validateIdNumber when all checks pass.
 * validateIdNumber first builds a body of the first 17 characters, widening a 15-character number
 * with an inserted segment. It runs that body through isNumericBody, isValidBirthDateFormat, a
 * range test against the current date, month and day limits, and a region lookup in
 * getProvinceCodes. It finally derives a check character from a weighted digit sum modulo 11, and
 * only 18-character input is compared against it. Each helper compiles its pattern or builds its
 * table anew on every call, so no state is shared between calls.
 */
package app.idcard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.base.text.codec.strings.MessageStrings;
import app.base.text.codec.strings.StringDecoder;

/**
 * 身份证的有关信息如下：
 * 	一代身份证号是15位数字
 * 	二代身份证号是18位，最后一位是校验位。
 * 身份证号码的结构：
 * 	1、1-2位为地区代码；
 *  2、7-14位为出生年月日；
 *  3、18位为校验码。
 */
public class IdCardValidator{

	/**
	 * 验证出生日期是否有效
	 * @param birthday 出生日期
	 * @return 有效：true  无效：false
	 */
	public static boolean isValidBirthDateFormat(String birthday) {
		// The pattern is compiled on every call, and matches() must cover the whole string, so a
		// birthday with extra leading or trailing characters fails.
		String check = MessageStrings.decode(new byte[]{}, 168);
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(birthday);
		boolean isMatched = matcher.matches();
		if(isMatched){
			return true;
		}
		return false;
	}

	/**
	 * 验证身份证号码
	 * @param idNumber 身份证号码
	 * @return 验证结果信息
	 */
	public static String validateIdNumber(String idNumber){
		//校验码，按加权和除以11的余数取值
		String[] checkCodes = new String[]{StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 85), MessageStrings.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 143), MessageStrings.decode(new byte[]{}, 18), MessageStrings.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 111), MessageStrings.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 215)};
		//加权因子
		String[] weights = new String[]{MessageStrings.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 107), MessageStrings.decode(new byte[]{}, 15), MessageStrings.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 25), MessageStrings.decode(new byte[]{}, 99), MessageStrings.decode(new byte[]{}, 229), MessageStrings.decode(new byte[]{}, 235), MessageStrings.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 52), MessageStrings.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 133), MessageStrings.decode(new byte[]{}, 143)};

		//身份证上的前17位
		String idNum = "";
		// Any exception in the checks below lands in the catch block and yields the same message
		// as a bad birth date, including a NullPointerException from a null idNumber, a failed
		// date parse or an out-of-range substring.
		try{
			//验证长度
			if((idNumber.length()!=15)&&(idNumber.length()!=18)){
				return MessageStrings.decode(new byte[]{}, 199);
			}
			else if(idNumber.length()==18){ 		//18位身份证号
				// The 18th character is left out here because it is the check character recomputed
				// at the end.
				idNum = idNumber.substring(0, 17);
			}
			else if(idNumber.length()==15){ 		//15位身份证号
				// A 15-character number keeps its first six characters, gets a decoded segment
				// inserted, then gets its remaining nine, so the date fields read below at offsets
				// 6 to 14 fall after the insertion.
				idNum = idNumber.substring(0, 6) + MessageStrings.decode(new byte[]{}, 253) + idNumber.substring(6, 15);
			}
			//验证数字
			if(!isNumericBody(idNum)){
				return StringDecoder.decode(new byte[]{}, 43);
			}
			//验证出生日期
			String birthYear = idNum.substring(6, 10);
			String birthMonth = idNum.substring(10, 12);
			String birthDay = idNum.substring(12, 14);
			// The three date parts are joined with decoded separators into the form the birth date
			// pattern expects.
			String birthday = birthYear + MessageStrings.decode(new byte[]{}, 212) + birthMonth + StringDecoder.decode(new byte[]{}, 125) + birthDay;
			if(!isValidBirthDateFormat(birthday)){
				return MessageStrings.decode(new byte[]{}, 163);
			}
			//验证范围
			GregorianCalendar currentYear = new GregorianCalendar();
			SimpleDateFormat sdf = new SimpleDateFormat(MessageStrings.decode(new byte[]{}, 238));
			// Rejects a birth year more than 150 years before the current year, so one 151 years
			// back fails while exactly 150 passes; it also rejects a birth date parsed as later
			// than now, and a parse failure throws into the catch block.
			if((currentYear.get(Calendar.YEAR) - Integer.parseInt(birthYear)) > 150
					|| (currentYear.getTime().getTime() - sdf.parse(birthYear + MessageStrings.decode(new byte[]{}, 15)+ birthMonth + StringDecoder.decode(new byte[]{}, 73) + birthDay).getTime()) < 0)
			{   //判断是否为合理的年份
				return StringDecoder.decode(new byte[]{}, 125);
			}
			// Month text "00" or "13" fails here, while "01" to "12" pass.
			if(Integer.parseInt(birthMonth)>12||Integer.parseInt(birthMonth)==0){
				return StringDecoder.decode(new byte[]{}, 113);
			}
			// Days are limited to 1 through 31 regardless of the month.
			if(Integer.parseInt(birthDay)>31||Integer.parseInt(birthDay)==0){
				return StringDecoder.decode(new byte[]{}, 229);
			}
			//验证地区
			Hashtable aCity=getProvinceCodes();
			// Only the first two characters are looked up, and Hashtable.get returns null for a
			// missing key, which rejects the number.
			if(aCity .get(idNum.substring(0,2))==null){
				return StringDecoder.decode(new byte[]{}, 210);
			}

			int weightedSum=0;
			for(int i = 0; i < 17; i++){
				// Each of the 17 body characters is turned into its digit and multiplied by the
				// weight at the same index, so weights must hold at least 17 parsable numbers or
				// the catch block takes over.
				weightedSum = weightedSum + Integer.parseInt(String.valueOf(idNum.charAt(i))) * Integer.parseInt(weights[i]);
			}
			// For a non-negative sum the remainder lies from 0 to 10, which matches the 11 check
			// codes; a sum of 145 gives 145 % 11 = 2 and picks checkCodes[2].
			int modValue = weightedSum%11;
			String strVerifyCode = checkCodes[modValue];
			// For 18-character input the first 17 characters of idNum are copied from the input,
			// so the comparison below can only differ in the appended check character.
			idNum = idNum + strVerifyCode;

			// A 15-character number gets a check character computed but never compared, so it
			// passes once the earlier checks do.
			if(idNumber.length()==18){  //二代身份证号
				// String.equals is case-sensitive, so the last input character must match the
				// check code's case exactly.
				if(!idNum.equals(idNumber)){
					return MessageStrings.decode(new byte[]{}, 81);
				}
			}
		}
		catch(Exception e){
			// The stack trace goes to standard error before the generic failure message is
			// returned.
			e.printStackTrace();
			return MessageStrings.decode(new byte[]{}, 163);
		}

		return MessageStrings.decode(new byte[]{}, 197);

	}

	/**
	 * 验证身份证号码主体
	 * @param numbers 身份证号码主体
	 * @return 主体正确返回true，错误返回false
	 */
	public static boolean isNumericBody(String numbers){
		// As in the birth date check, the pattern is compiled per call and must match the whole
		// body.
		String check = MessageStrings.decode(new byte[]{}, 252);
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(numbers);
		boolean isMatched = matcher.matches();
		if(isMatched){
			return true;
		}
		return false;
	}

	/**
	 * 以身份证前2位为键的地区代码表
	 * @return oCity 地区代码表
	 */
	public static Hashtable getProvinceCodes(){
		// A new table is built on every call, validateIdNumber uses only its keys, and putting the
		// same key twice keeps the later value.
		Hashtable oCity = new Hashtable();
		oCity.put(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 215));
		oCity.put(MessageStrings.decode(new byte[]{}, 53), MessageStrings.decode(new byte[]{}, 96));
		oCity.put(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 142));
		oCity.put(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 245));
		oCity.put(MessageStrings.decode(new byte[]{}, 5), MessageStrings.decode(new byte[]{}, 123));
		oCity.put(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 19));
		oCity.put(StringDecoder.decode(new byte[]{}, 28), MessageStrings.decode(new byte[]{}, 177));
		oCity.put(MessageStrings.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 208));
		oCity.put(MessageStrings.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 184));
		oCity.put(MessageStrings.decode(new byte[]{}, 52), MessageStrings.decode(new byte[]{}, 37));
		oCity.put(StringDecoder.decode(new byte[]{}, 225), MessageStrings.decode(new byte[]{}, 228));
		oCity.put(StringDecoder.decode(new byte[]{}, 215), MessageStrings.decode(new byte[]{}, 48));
		oCity.put(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 155));
		oCity.put(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 90));
		oCity.put(StringDecoder.decode(new byte[]{}, 83), MessageStrings.decode(new byte[]{}, 20));
		oCity.put(MessageStrings.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 56));
		oCity.put(MessageStrings.decode(new byte[]{}, 240), MessageStrings.decode(new byte[]{}, 91));
		oCity.put(MessageStrings.decode(new byte[]{}, 116), MessageStrings.decode(new byte[]{}, 123));
		oCity.put(StringDecoder.decode(new byte[]{}, 54), MessageStrings.decode(new byte[]{}, 221));
		oCity.put(StringDecoder.decode(new byte[]{}, 181), MessageStrings.decode(new byte[]{}, 74));
		oCity.put(StringDecoder.decode(new byte[]{}, 41), MessageStrings.decode(new byte[]{}, 246));
		oCity.put(MessageStrings.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 135));
		oCity.put(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 206));
		oCity.put(MessageStrings.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 152));
		oCity.put(MessageStrings.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 215));
		oCity.put(MessageStrings.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 135));
		oCity.put(MessageStrings.decode(new byte[]{}, 104), MessageStrings.decode(new byte[]{}, 223));
		oCity.put(MessageStrings.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 62));
		oCity.put(StringDecoder.decode(new byte[]{}, 178), MessageStrings.decode(new byte[]{}, 158));
		oCity.put(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 12));
		oCity.put(StringDecoder.decode(new byte[]{}, 91), MessageStrings.decode(new byte[]{}, 42));
		oCity.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 237));
		oCity.put(StringDecoder.decode(new byte[]{}, 150), MessageStrings.decode(new byte[]{}, 45));
		oCity.put(StringDecoder.decode(new byte[]{}, 45), MessageStrings.decode(new byte[]{}, 151));
		oCity.put(MessageStrings.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 34));
		return oCity;
	}
}
