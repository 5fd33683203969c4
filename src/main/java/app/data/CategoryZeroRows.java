/*
 * Static lookups and searches over parallel part arrays in PartCatalog and TransistorTable, where
 * one index names the same part in every array. The single-field getters bounds-check the index
 * and return null, or 0 for image IDs, instead of throwing. Name searches and criteria searches
 * each run a counting pass to size the result array and then an identical filling pass, so the two
 * passes must keep the same tests. Favorites persist as one char per part in a file under the
 * session's favorites directory: setFavorite loads every flag, changes one, and rewrites the whole
 * file.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/** Text (human-readable) searches of database */
public final class CategoryZeroRows {
	
	/** This just returns the total number of transistors contained
	 * in current database category.
	 */
	public static int getCount(){
		// The count comes from partNames alone, yet the search loops use the same index t into the
		// TransistorTable arrays and polarities, so those arrays must be at least this long or the
		// loops throw.
		return PartCatalog.partNames.length;
	}
	
	/** Returns a string containing the part name
	 * for the part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getPartName(int searchIndex){
		String partName=null;
		// A negative index, or one equal to or past the array length, leaves partName null. With
		// 10 names, index 10 fails the check against 9 and null comes back.
		if(searchIndex>=0){
			if(searchIndex<=(PartCatalog.partNames.length-1)){
				partName=PartCatalog.partNames[searchIndex];
			}
		}
		return partName;
	}
	
	/** Returns a string containing the collector-base voltage (Vcbo)
	 * for the part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getVoltage(int searchIndex) {
		String voltage=null;
		if(searchIndex>=0){
			// The bound is the voltages array's own length rather than the catalog count, so a
			// shorter voltages array yields null for the missing tail instead of an exception.
			if(searchIndex<=(TransistorTable.voltages.length-1)){
				voltage=TransistorTable.voltages[searchIndex];
			}
		}
		return voltage;
	}
	
	/** Returns the collector current (Ic) for the
	 * part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getCurrent(int searchIndex){
			String current=null;
			if(searchIndex>=0){
				if(searchIndex<=(TransistorTable.currents.length-1)){
					current=TransistorTable.currents[searchIndex];
				}
			}
		return current;
	}
	
	/** Returns polarity value ("NPN" or "PNP") of part with provided index
	 * (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getPolarity(int searchIndex){
		String polarity=null;
		if(searchIndex>=0) {
			if(searchIndex<=(PartCatalog.polarities.length-1)) {
				polarity=PartCatalog.polarities[searchIndex];
			}
		}
		return polarity;
		
	}
	
	/** Returns the collector power dissipation (Pc)
	 * for the part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getPower(int searchIndex){
		String power=null;
		if(searchIndex>=0){
			if(searchIndex<=(TransistorTable.powers.length-1)){
				power=TransistorTable.powers[searchIndex];
			}
		}
		return power;
	}
	
	/** Returns the transition frequency (fT)
	 * for the part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getFrequency(int searchIndex){
		String frequency=null;
		if(searchIndex>=0){
			if(searchIndex<=(TransistorTable.frequencies.length-1)){
				frequency=TransistorTable.frequencies[searchIndex];
			}
		}
		return frequency;
	}
	
	/** Returns the current gain (hFE)
	 * for the part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getGain(int searchIndex){
		String gain=null;
		if(searchIndex>=0){
			if(searchIndex<=(TransistorTable.gains.length-1)){
				gain=TransistorTable.gains[searchIndex];
			}
		}
		return gain;
	}
	
	/** Returns a string containing the package type
	 * for the part with provided index (or null, if none)
	 * @param searchIndex - the index position of desired part data (in database arrays)
	 */
	public static String getPackage(int searchIndex) {
		String packageType=null;
		if(searchIndex>=0){
			if(searchIndex<=(TransistorTable.packageNames.length-1)){
				packageType=TransistorTable.packageNames[searchIndex];
			}
		}
		return packageType;
	}
	
	/** Returns the resource ID number (integer) of
	 * the drawable bitmap for part package type
	 * (or 0, if none)
	 * @param partIndex - the index position of desired part data (in database arrays)
	 */
	public static int getImageResource(int partIndex){
		// Out-of-range indices give 0, so callers must read 0 as "no image" rather than as a
		// resource ID.
		int resId;
		if(partIndex>=0){
			if(partIndex<=(TransistorTable.packageResourceIds.length-1)){
				resId=TransistorTable.packageResourceIds[partIndex];
			}else{
				resId=0;
			}
		}else{
			resId=0;
		}
		return resId;
	}
	
	/**Returns the array index position of part for given part name (or -1, if none)
	 * @param nameStr - part name string
	 */
	public static int findIndexByName(String nameStr){
		// A null argument throws here. The query is trimmed and upper-cased, and each catalog name
		// is upper-cased but not trimmed, so the match ignores case but not stray spaces in stored
		// names. The first matching index wins.
		nameStr=nameStr.trim().toUpperCase();
		int foundAt=-1;
		for(int t=0;t<PartCatalog.partNames.length;t++){
			if(PartCatalog.partNames[t].toUpperCase().equals(nameStr)){
				foundAt=t;
				break;
			}
		}
		return foundAt;
	}
	
	/** Returns a count number for how many database parts contain the part number
	 * sub-string
	 * @param partNumStr - part name substring
	 */
	 public static int countNameMatches(String partNumStr){
		 int matchNumber=0;
		 // A blank or all-space query gives length 0 and a count of 0. Otherwise the empty string
		 // would be contained in every name and match the whole catalog.
		 int searchLen=partNumStr.trim().length();
		 if(searchLen>0){
			 partNumStr=partNumStr.trim().toUpperCase();
			 for(int i=0;i<PartCatalog.partNames.length;i++){
				 if(PartCatalog.partNames[i].toUpperCase().contains(partNumStr))matchNumber+=1;
			 }
		 }
		return matchNumber;
	 }
	 
	 /**Returns an integer array containing all matching indices of catalog parts containing given
	 * sub-string in part number (or null, if none)
	 * @param searchStr - part name substring
	 */
	 public static int[] findIndicesByName(String searchStr){
		int[] foundPositionArray=null;
		// The count is taken from the raw string, but countNameMatches trims and upper-cases it
		// itself, so both passes test the same normalized text.
		int matchNumber=CategoryZeroRows.countNameMatches(searchStr);
		int matchTracker=0;
		 // A blank query leaves matchNumber at 0, so null is returned rather than an empty array.
		 // A query " ab1 " becomes "AB1" and collects every name containing it, in ascending index
		 // order.
		 searchStr=searchStr.trim().toUpperCase();
		if(matchNumber>0){
			foundPositionArray=new int[matchNumber];
			for(int i=0;i<PartCatalog.partNames.length;i++){
				if(PartCatalog.partNames[i].toUpperCase().contains(searchStr)){
					foundPositionArray[matchTracker]=i;
					matchTracker+=1;
				}
			}
		}
		return foundPositionArray;
	}
	 
	 /**Counts the parts matching a compound search query.
	The absolute first and second parameter values and the fifth parameter value must lie within
	the given min and max ranges, and the polarity must be "NPN" (isNFirst) or "PNP" (isPFirst).
	Eight Boolean parameters select acceptable package types; isMisc additionally accepts
	parts whose package is none of those listed types.*/
public static int countByCriteria(double minValue1,double maxValue1,double minValue2,double maxValue2,double minValue3,double maxValue3,boolean isNFirst,boolean isPFirst,boolean isSOT23,boolean isTO_3P,boolean isTO_92,boolean isTO_126,boolean isTO_218,boolean isTO_220,boolean isTO_247,boolean isTO_3,boolean isMisc){
		
		int count=0;
		for(int t=0;t<PartCatalog.partNames.length;t++){
			// Each row is parsed on every call. A non-numeric entry throws NumberFormatException
			// and ends the whole search. Voltage and current use absolute values, so "-60" and
			// "60" both compare as 60. Gain is compared signed.
			Double value1Double=Math.abs(Double.parseDouble(TransistorTable.voltages[t]));
			Double value2Double=Math.abs(Double.parseDouble(TransistorTable.currents[t]));
			Double value3Double=Double.parseDouble(TransistorTable.gains[t]);
			// All bounds are inclusive. With minValue1 30 and maxValue1 60, a voltage of "-60"
			// passes as 60.
			if(value1Double>=minValue1&&value1Double<=maxValue1&&value2Double>=minValue2&&value2Double<=maxValue2&&value3Double>=minValue3&&value3Double<=maxValue3){
				// If both polarity flags are false, no part can pass this test and the count stays
				// 0.
				if((isNFirst&&PartCatalog.polarities[t].equals("NPN"))||(isPFirst&&PartCatalog.polarities[t].equals("PNP"))){
					// SOT-23 and TO-3 use exact equality while the others use contains, because
					// contains("TO-3") would also match "TO-3P". A package "TO-220F" therefore
					// counts under isTO_220, but "TO-3P" never counts under isTO_3.
					if ((isSOT23&&TransistorTable.packageNames[t].equals("SOT-23"))
							||(isTO_3P&&TransistorTable.packageNames[t].contains("TO-3P"))
							||(isTO_92&&TransistorTable.packageNames[t].contains("TO-92"))
							||(isTO_126&&TransistorTable.packageNames[t].contains("TO-126"))
							||(isTO_218&&TransistorTable.packageNames[t].contains("TO-218"))
							||(isTO_220&&TransistorTable.packageNames[t].contains("TO-220"))
							||(isTO_247&&TransistorTable.packageNames[t].contains("TO-247"))
							||(isTO_3&&TransistorTable.packageNames[t].equals("TO-3"))){
						count+=1;
					}else if(isMisc&&(!(TransistorTable.packageNames[t].equals("SOT-23")))
							&&(!(TransistorTable.packageNames[t].contains("TO-3P")))
							&&(!(TransistorTable.packageNames[t].contains("TO-92")))
							&&(!(TransistorTable.packageNames[t].contains("TO-126")))
							&&(!(TransistorTable.packageNames[t].contains("TO-218")))
							&&(!(TransistorTable.packageNames[t].contains("TO-220")))
							&&(!(TransistorTable.packageNames[t].contains("TO-247")))
							&&(!(TransistorTable.packageNames[t].equals("TO-3")))){
						// This branch runs only when the package matches none of the eight names,
						// whichever flags are set, so no part is counted twice. A package such as
						// "TO-264" is counted only when isMisc is true.
						count+=1;
					}
				}
			}
		}
		return count;
	}
	 
	 /**Returns an integer array containing indices of catalog parts meeting criteria detailed for search
	in countByCriteria method above (or returns null if none found)*/
	public static int[] filterIndices(double minValue1,double maxValue1,double minValue2,double maxValue2,double minValue3,double maxValue3,boolean isNFirst,boolean isPFirst,boolean isSOT23,boolean isTO_3P,boolean isTO_92,boolean isTO_126,boolean isTO_218,boolean isTO_220,boolean isTO_247,boolean isTO_3,boolean isMisc){
		
		int[] foundPositionArray=null;
		// The count sizes the result array. The loop below repeats the same tests, and any
		// difference between the two would overrun the array or leave trailing zero entries.
		int matchNumber=CategoryZeroRows.countByCriteria(minValue1,maxValue1,minValue2,maxValue2,minValue3,maxValue3,isNFirst,isPFirst,isSOT23,isTO_3P,isTO_92,isTO_126,isTO_218,isTO_220,isTO_247,isTO_3,isMisc);
		int matchTracker=0;
		if(matchNumber>0){
			foundPositionArray=new int[matchNumber];
			for(int t=0;t<PartCatalog.partNames.length;t++){
				Double value1Double=Math.abs(Double.parseDouble(TransistorTable.voltages[t]));
				Double value2Double=Math.abs(Double.parseDouble(TransistorTable.currents[t]));
				Double value3Double=Double.parseDouble(TransistorTable.gains[t]);
				if(value1Double>=minValue1&&value1Double<=maxValue1&&value2Double>=minValue2&&value2Double<=maxValue2&&value3Double>=minValue3&&value3Double<=maxValue3){
					if((isNFirst&&PartCatalog.polarities[t].equals("NPN"))||(isPFirst&&PartCatalog.polarities[t].equals("PNP"))){
						if ((isSOT23&&TransistorTable.packageNames[t].equals("SOT-23"))
							||(isTO_3P&&TransistorTable.packageNames[t].contains("TO-3P"))
							||(isTO_92&&TransistorTable.packageNames[t].contains("TO-92"))
							||(isTO_126&&TransistorTable.packageNames[t].contains("TO-126"))
							||(isTO_218&&TransistorTable.packageNames[t].contains("TO-218"))
							||(isTO_220&&TransistorTable.packageNames[t].contains("TO-220"))
							||(isTO_247&&TransistorTable.packageNames[t].contains("TO-247"))
							||(isTO_3&&TransistorTable.packageNames[t].equals("TO-3"))){
							// matchTracker fills the slots in order, so the indices come out
							// ascending.
							foundPositionArray[matchTracker]=t;
							matchTracker+=1;
							}else if(isMisc&&(!(TransistorTable.packageNames[t].equals("SOT-23")))
							&&(!(TransistorTable.packageNames[t].contains("TO-3P")))
							&&(!(TransistorTable.packageNames[t].contains("TO-92")))
							&&(!(TransistorTable.packageNames[t].contains("TO-126")))
							&&(!(TransistorTable.packageNames[t].contains("TO-218")))
							&&(!(TransistorTable.packageNames[t].contains("TO-220")))
							&&(!(TransistorTable.packageNames[t].contains("TO-247")))
							&&(!(TransistorTable.packageNames[t].equals("TO-3")))){
								foundPositionArray[matchTracker]=t;
								matchTracker+=1;
							}
							
					}
				}
			}
		}
		return foundPositionArray;
	}
	
	/**Reads the favorites file of this database ("favorites_DatabaseBipolar.dat")
	and returns a boolean array containing
	favorites data in arrangement corresponding to part attributes arrays. <br>
	If the file cannot be read, all values are false.
	*/
	public static boolean[] loadFavoriteFlags(){
		// The array length follows the catalog count, so each file char maps to the part at the
		// same index.
		int n=getCount();
		boolean[] loadedBooleans=new boolean[n];
			char[] charArray=new char[n];
			
					try{
						// A missing or unreadable file throws an IOException subclass that the
						// empty catch swallows, leaving every flag false.
						Reader fileReader=new FileReader(SearchSession.getInstance().getFavoritesDir()+"/"+"favorites_"+"DatabaseBipolar"+".dat");
						try {
							// A single read may return fewer than n chars. Positions it does not
							// fill stay zero and load as false, as does the tail of a file shorter
							// than the catalog.
							fileReader.read(charArray,0,n);
						} finally {
							fileReader.close();
						}
						int c;
						for(c=0;c<n;c++){
							// Any nonzero char counts as marked. setFavorite writes char 1 for
							// true and 0 for false.
							if(charArray[c]>0){
								loadedBooleans[c]=true;
							}
						}
					}catch(IOException ex){}
					
		return loadedBooleans;
	}
	
	/*Returns an integer array containing the indices of marked favorites,
	or returns null if no favorites have been marked*/
	public static int[] getFavoriteIndices(){
		int[] loadedFavorites=null;
		// A counting pass sizes the array and a second pass fills it. Flags [false, true, false,
		// true] give [1, 3]. With no flags set, null is returned.
		boolean[] sourceArray=CategoryZeroRows.loadFavoriteFlags();
		int totalMarked=0,c;
		for(c=0;c<sourceArray.length;c++){
			if(sourceArray[c])totalMarked+=1;
		}
		if(totalMarked>0){
			loadedFavorites=new int[totalMarked];
			int arrayPlace=0;
			for(c=0;c<sourceArray.length;c++){
				if(sourceArray[c]){
					loadedFavorites[arrayPlace]=c;
					arrayPlace+=1;
				}
			}
		}
		return loadedFavorites;
	}


	/*Sets one favorites flag and writes all flags to the favorites file of this database
	("favorites_DatabaseBipolar.dat"), in arrangement corresponding to part attributes arrays.
	The first parameter is index position and second is whether
	that position is to have true or false value recorded for it in file.
	Returns true if the file was written, false otherwise.
	*/
	
	static public boolean setFavorite(int searchIndex,boolean isTrue){
		boolean flagsUpdated=false;
		// The bound matches the length of the array loadFavoriteFlags returns, so the assignment
		// below cannot go out of range.
		if(searchIndex>=0&&searchIndex<CategoryZeroRows.getCount()){
			// This is a read-modify-write of the whole file. If the load fails, every other
			// position is false in the array that gets written back.
			boolean[] loadedBooleans=CategoryZeroRows.loadFavoriteFlags();
			loadedBooleans[searchIndex]=isTrue;
				try{
					char[] charArray=new char[loadedBooleans.length];
					int c=0;
					for(c=0;c<loadedBooleans.length;c++){
						if(loadedBooleans[c]==true){
							// The code stores the char value 1, not the digit '1'. Unmarked
							// positions keep the default zero char.
							charArray[c]=1;
						}
					}
					Writer fileWriter=new FileWriter(SearchSession.getInstance().getFavoritesDir()+"/"+"favorites_"+"DatabaseBipolar"+".dat");
					try {
						fileWriter.write(charArray);
					} finally {
						fileWriter.close();
					}
			// This is reached only after both the write and the close succeed. An IOException from
			// either skips it, so false is returned.
			flagsUpdated=true;
					}catch(IOException ex){}
		
		}
	
		return flagsUpdated;
	}
	
}
