package fr.dratatec.core;

/**
 * Positions run from 1 to 3. A part whose position is 0 (the default) or outside 1 to 3 is left
 * out. Parts sharing a position are joined in day, month, year order.
 */
public class TimeFormat {
//  string1  (pos 1)  string2  (pos 2)  string3  (pos 3)  string4
//  where day, month and year are placed at positions posDay, posMonth, posYear

	
	  public void setString1(String string1) {
		this.string1 = string1;
	}
	public String getString1() {
		return string1;
	}
	public void setString2(String string2) {
		this.string2 = string2;
	}
	public String getString2() {
		return string2;
	}
	public void setString3(String string3) {
		this.string3 = string3;
	}
	public String getString3() {
		return string3;
	}
	public void setString4(String string4) {
		this.string4 = string4;
	}
	public String getString4() {
		return string4;
	}
	public void setPosDay(Integer posDay) {
			this.posDay = posDay;
		}
		public Integer getPosDay() {
			return posDay;
		}
		public void setPosMonth(Integer posMonth) {
			this.posMonth = posMonth;
		}
		public Integer getPosMonth() {
			return posMonth;
		}
		public void setPosYear(Integer posYear) {
			this.posYear = posYear;
		}
		public Integer getPosYear() {
			return posYear;
		}
		/**
		 * With string2 and string3 set to "_", posYear 1, posMonth 2 and posDay 3, parts "Y", "M",
		 * "D" give "Y_M_D". A null position throws NullPointerException when unboxed.
		 */
		public String getDateAsString(String day, String month, String year) {
			String newString = string1;
			//founding the postion of day
			if (posDay == 1) { newString+= day;}
			//founding the postion of month
			if (posMonth == 1) { newString += month;}
			//founding the postion of year
			if (posYear == 1) { newString += year;}
			
			newString +=string2;
			
			//founding the postion of day
			if (posDay == 2) { newString+= day;}
			//founding the postion of month
			if (posMonth == 2) { newString += month;}
			//founding the postion of year
			if (posYear == 2) { newString += year;}
			
			newString +=string3;
			
			//founding the postion of day
			if (posDay == 3) { newString+= day;}
			//founding the postion of month
			if (posMonth == 3) { newString += month;}
			//founding the postion of year
			if (posYear == 3) { newString += year;}
			newString +=string4;
			return newString ;
		}
		
		
	
	
	/**
	 * Defaults are empty strings and position 0, so unset parts add nothing.
	 */
	private String string1=new String();
	private String string2=new String();
	private String string3=new String();
	private String string4=new String();
	private Integer posDay=new Integer("0");
	private Integer posMonth=new Integer("0");
	private Integer posYear=new Integer("0");

}
