/*
 * Builds a pin-settings report for the target processor's pins model and returns it as one XHTML
 * string. The public generateReport overloads work out a project name and timestamp, then pass to
 * the four-argument version. For HTML it first tries a processor-specific macro script and returns
 * that output if it is not blank. Otherwise it assembles the report itself: headings, a package
 * drawing (BGA grid or four-sided classic layout, HTML only), a sorted peripheral table, a
 * routed-pins table and a routable-pins table. The private helpers turn colors into bgcolor
 * attributes and merge the several signals a pin offers for one package function into single table
 * cells.
 */
package com.lorridor.core.cpumodel.pinsmodel.report;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.IPeripheralSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.IPeripheralSignalWithSelectedDirection;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.IPeripheralSignalWithSupportedDirections;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.PinRoutingDirection;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.IOTypes.TOrientation;
import com.lorridor.core.pe.IOTypes.TPackageType;
import com.lorridor.core.pe.IOTypes.TPin1Position;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPEPoint;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import static com.lorridor.core.pe.IOTypes.bgaToPoint;
import static com.lorridor.core.pe.IOTypes.columnToBGA;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.graphics.RGB;

/**
 * Holds only static members and keeps no state between calls, so each report is built from scratch
 * out of the TPE_Sts passed in.
 */
public class ReportGenerator {
	
	/**
	 * Background of the header row in the peripheral table; the other tables write the same gray
	 * inline.
	 */
	@NonNull
	private static final String TABLE_HEADER2_BGCOLOR = " bgcolor='#E8E8E8'";
	@NonNull	
	private static final String TABLE_HEADER1_BGCOLOR = " bgcolor='#D0D0D0'";
	
	/**
	 * Joined to the CPU component subdirectory plus "Drivers\" both when checking that the script
	 * exists and when running it, so the two path builders must stay identical.
	 */
	@NonNull
	private static final String PROCESSOR_SPECIFIC_SCRIPT_FILE_NAME = "PinSettingsReport.src"; 
			
	/**
	 * Produces "#" followed by red, green and blue, each as two hex digits from intToHex, giving a
	 * #rrggbb value; for example a channel of 16 becomes the pair 10 and a channel of 0 becomes
	 * 00.
	 */
	@NonNull
	public static String getHtmlColorStr(@NonNull final RGB color) {		
		@NonNull
		final StringBuilder htmlColorStr = new StringBuilder("#")
			.append(SysUtilsReplacement.intToHex(color.red, 2))
			.append(SysUtilsReplacement.intToHex(color.green, 2))
			.append(SysUtilsReplacement.intToHex(color.blue, 2));
		assert htmlColorStr != null;
		return htmlColorStr.toString();
	}
	
	/**
	 * Returns an empty string for a null color so callers can append the result unconditionally;
	 * otherwise the attribute starts with a space, ready to sit right after a tag name.
	 */
	@NonNull
	private static String getHtmlBgColorAttrStr(@Nullable final RGB color) {
		if (color == null) return "";
		
		@NonNull
		final StringBuilder htmlBgColorAttrStr = new StringBuilder(" bgcolor='")
			.append(getHtmlColorStr(color))
			.append("'");		
		assert htmlBgColorAttrStr != null;
		return htmlBgColorAttrStr.toString();		
	}
	
	/**
	 * Returns null only when the pin has no routing array at all; otherwise a list, possibly
	 * empty, of the signals whose package function equals the given one. The caller treats null as
	 * "no data", while an empty list still produces three empty cells. packageFunction must not be
	 * null, but a signal whose package function is null simply never matches.
	 */
	@Nullable
	private static Collection<IPeripheralSignalWithSupportedDirections> findAllPeripheralSignalsForPackageFunction(final IPeripheralSignalWithSupportedDirections peripheralSignals[], final String packageFunction) {
		if (peripheralSignals != null) {
			Collection<IPeripheralSignalWithSupportedDirections> list = new ArrayList<IPeripheralSignalWithSupportedDirections>();
			for (IPeripheralSignalWithSupportedDirections prphSig : peripheralSignals) {
				if (packageFunction.equals(prphSig.getPackageFunction())) {
					list.add(prphSig);
				}				
			}
			return list;
		} else
			return null;		
	}
	
	/**
	 * Returns the common color of the signals, or white when two of them disagree. The first color
	 * taken becomes the reference even if it is null, in which case the next signal's color is
	 * taken instead. A later null color never causes a mismatch. The comparison uses object
	 * identity (!=), not RGB.equals. Example: A, null, A gives A; null, A gives A; A, B gives
	 * white.
	 */
	@Nullable
	private static RGB getColorForPinFunctions(@NonNull final Collection<IPeripheralSignalWithSupportedDirections> pinFunctions) {
		RGB color = null;
		for (IPeripheralSignal signal : pinFunctions) {
			if (color == null) {
				color = signal.getColor();
			} else { 
				if ((signal.getColor() != null) && (color != signal.getColor())) {
					// Colors are different
					return new RGB(255, 255, 255); // WHITE
				}
			}				
		}		
		return color;
	}
	
	/**
	 * Returns a single instance text when every signal has the same one, otherwise all texts
	 * joined by <br/>, repeats included. Trace: X, X gives X; X, Y gives X<br/>Y; X, Y, Y gives
	 * X<br/>Y<br/>Y.
	 */
	@NonNull
	private static String getPeripheralInstancesForPinFunctions(@NonNull final Collection<IPeripheralSignalWithSupportedDirections> pinFunctions) {
		@NonNull 
		String result = "";
		@NonNull 
		String allPeripherals = ""; 
		
		for (IPeripheralSignal signal : pinFunctions) {
			// The running list is tested with isEmpty, so an empty first text is dropped and the
			// next text starts the list without a leading <br/>.
			if (allPeripherals.isEmpty()) {
				allPeripherals = signal.getPeripheralInstanceUserText();
			}
			else {				
				allPeripherals = new StringBuilder(allPeripherals).
						append("<br/>").
						append(signal.getPeripheralInstanceUserText()).
						toString();			
			}
			// result switches to the full list as soon as one signal's text differs from the
			// current result; while all texts match, result keeps the single value.
			if (!result.equals(signal.getPeripheralInstanceUserText()))
				result = allPeripherals;	
		}
		assert result != null;
		return result;
	}
	
	/**
	 * Appends the channel straight after the signal name with no separator, so "TX" with channel
	 * "0" gives "TX0". A null or empty channel leaves the name unchanged. String.valueOf turns a
	 * null name into the text "null" before appending.
	 */
	@NonNull
	private static String getPeripheralSignalWithChannel(@NonNull final IPeripheralSignal signal) {
		assert signal != null;
		String result = signal.getPeripheralSignal();
		String channel = signal.getChannel();
		if ((channel != null) && (channel.length() > 0))
			result = new StringBuilder(String.valueOf(result)).append(channel).toString();
		return result;
	}
	
	/**
	 * Follows the same collapse rule as getPeripheralInstancesForPinFunctions, using name plus
	 * channel as the text. One identical signal name across all entries is shown once, and any
	 * difference shows the whole <br/>-joined list.
	 */
	@NonNull
	private static String getPeripheralSignalsForPinFunctions(@NonNull final Collection<IPeripheralSignalWithSupportedDirections> pinFunctions) {
		@NonNull		
		String result = "";
		@NonNull 
		String allSignals = "";
				
		for (IPeripheralSignal signal : pinFunctions) {
			assert signal != null;
			if (allSignals.length() == 0) {
				allSignals = getPeripheralSignalWithChannel(signal);
			} else {
				allSignals = new StringBuilder(allSignals).
						append("<br/>").
						append(getPeripheralSignalWithChannel(signal)).
						toString();			
			}
			if (!result.equals(getPeripheralSignalWithChannel(signal)))
				result = allSignals;	
		}
		return result;
	}
	
	/**
	 * Forms the union of all supported directions and prints them in PinRoutingDirection
	 * declaration order, joined by ", ". The HashSet therefore only serves membership and does not
	 * decide the order. Signals whose direction collection is null are skipped, and no directions
	 * gives an empty string.
	 */
	@NonNull
	private static String getSupportedDirectionsForPinFunctions(@NonNull final Collection<IPeripheralSignalWithSupportedDirections> pinFunctions) {
		final Set <PinRoutingDirection> supportedDirections = new HashSet <PinRoutingDirection>();
		
		for (IPeripheralSignalWithSupportedDirections signal : pinFunctions) {
			if (signal.getSupportedDirections() != null) {				
				supportedDirections.addAll(signal.getSupportedDirections());				
			}
		}
		
		@NonNull
		String result = ""; 
		for (PinRoutingDirection direction : PinRoutingDirection.values()) {
			if (supportedDirections.contains(direction)) {
				if (result.length() == 0) { 
					result = direction.getUserText(); 
				} else {
					result = new StringBuilder(result).append(", ").append(direction.getUserText()).toString();					
				}
			}
		}
		
		return result;
	}	
	
	/**
	 * Collects the distinct peripheral instance names of every routing signal on every pin, and
	 * returns an empty set when pins is null. The set has no defined order, so the caller sorts
	 * it.
	 */
	private static Collection<String> getAllRoutingPeripheralInstances(@NonNull final IPinsModel pinsModel, @Nullable final Collection<IPinModel> pins) {
		final Set<String> result = new HashSet<String>();
		if (pins != null) {
			for (IPinModel pin : pins) {
				IPeripheralSignalWithSupportedDirections signals[] = pin.getPinSigRoutingInfo();
				if (signals != null) {
					for (IPeripheralSignalWithSupportedDirections signal : signals) {
						result.add(signal.getPeripheralInstance());
					}				
				}
			}			
		}
		result.remove("special"); //special not included in the report
		
		return result;
	}
	
	/**
	 * The timestamp is the date, a comma and a space, then the time, each formatted from its own
	 * call to now().
	 */
	public static String generateReport(@NonNull final TPE_Sts peStatus, @NonNull final ReportFormat reportFormat) {
		@NonNull
		final StringBuilder sBuilder = new StringBuilder();
		sBuilder
			.append(SysUtilsReplacement.formatDateTime_JavaDefaultDateFormat(SysUtilsReplacement.now()))
			.append(", ")
			.append(SysUtilsReplacement.formatDateTime_JavaDefaultTimeFormat(SysUtilsReplacement.now()));
		@NonNull
		final String timeStamp = sBuilder.toString();
		@NonNull
		String projectName;
		// Any exception along the project lookup chain, a null link included, leaves the project
		// name empty instead of failing the report.
		try {
			projectName = peStatus.Project.getClientProject().getProjectFile().getProject().getName();
			assert projectName != null;
		} catch (Exception e) {
			projectName = "";
		}		
		return generateReport(peStatus, reportFormat, projectName, timeStamp);
	}
	
	/**
	 * true selects EXCEL and false selects HTML; HTML_BODY cannot be reached through this
	 * overload.
	 */
	public static String generateReport(@NonNull final TPE_Sts peStatus, final boolean Excel) {
		return generateReport(peStatus, Excel ? ReportFormat.EXCEL : ReportFormat.HTML);
	}
	
	/**
	 * Runs the processor's report script through the macro processor and returns its output lines
	 * joined with the platform line ending. The script runs in the context of a PinSettings
	 * component, or of the CPU itself when no such component is found.
	 */
	@NonNull
	private static String generateHtmlReportFromScript(@NonNull final TPE_Sts peStatus) {
		final TCpu cpu = peStatus.TgtCpu;
		assert cpu != null;	
				
		// Holds the last enabled component of type "PinSettings" found by the search below, and
		// ends as null when none matches.
		TCompnt compntContext = null;
		{
			int lCmpt = peStatus.Project.getBeanCount();	//reverse search, the last enabled PinSettings component is used
			// Pre-decrement visits indexes count-1 down to 0; on each miss the context is reset to
			// null, so after the loop it is non-null only when the break was reached.
			while (--lCmpt >= 0)
			{
				compntContext = peStatus.Project.getBean(lCmpt);
				if ((compntContext != null) && compntContext.getCompEnabled()
						&& "PinSettings".equals(compntContext.getCompType())) {
					break;
				}
				else
					compntContext = null;
			}				
		}
			
		if (compntContext == null) {
			compntContext = cpu;
		}
		
		@NonNull
		final TMacroProcParam MPP;
		@NonNull
		final TMacroProcessor mp = new TMacroProcessor(peStatus);
		// The parameter block is created outside the try because its Implment list is read after
		// the processor has been destroyed.
		MPP = new TMacroProcParam(compntContext, PEtypes.TExecutingScriptType.estOTHER, null);
		try {
			mp.RemoveTabs = false;
			MPP.errorOwnerName = PROCESSOR_SPECIFIC_SCRIPT_FILE_NAME;
			// Must match the path generateReport checks with sysfileExists, since that check
			// decides whether this method runs at all.
			MPP.relSysFileName = new StringBuilder(String.valueOf(cpu.getComponentSubDirectory()))
				.append("Drivers")
				.append("\\")
				.append(PROCESSOR_SPECIFIC_SCRIPT_FILE_NAME)
				.toString();
			MPP.SetSection = false;
			MPP.comp = compntContext;
			
			// Program defines are refreshed and handed to the processor before global defines are
			// added and before convertSrc, so the script can use them.
			compntContext.updatePrgDefines(true);
			compntContext.assignPrgDefinesToMacroProcessor(mp);	//'uses #define' inside script 
			
			MPP.Implment = new TStringList();
			
			MPP.AllowAddProjectItems = false;
			Config.cfg_makeGlobalDefines(peStatus, mp);
			
			// The generated lines land in MPP.Implment, a fresh list created above, and are read
			// out below.
			mp.convertSrc(MPP);
			
			mp.resetPrgDefines();		//prgDefines are defined only for script - clear them
			mp.clearLocalDefines();
		} finally {
			// The processor is destroyed even when conversion throws; a throw then still leaves
			// this method, so no partial report is returned.
			mp.Destroy();
		}
		
		@NonNull
		final StringBuilder reportForHtml = new StringBuilder(1000000);		
		for (String lineStr : MPP.Implment) {
			reportForHtml.append(lineStr);
			reportForHtml.append(UtilsText.platformEOL);
		}		
		return UtilsText.safeToString(reportForHtml);
	}
	
	@NonNull
	public static String generateReport(@NonNull final TPE_Sts peStatus, @NonNull final ReportFormat reportFormat, @NonNull final String projectName, @NonNull final String timeStamp)	{			
		@NonNull
		final StringBuilder report = new StringBuilder(100*1024);		
		final TCpu cpu = peStatus.TgtCpu;
		
		// HTML_BODY leaves the tags empty so the result can be embedded in another page. The other
		// formats get a full XHTML document whose head holds writing-mode CSS classes and the
		// project name as title.
		final String htmlStartTag;
		if (reportFormat == ReportFormat.HTML_BODY)
			htmlStartTag = "";
		else {
			htmlStartTag = new StringBuilder("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
				.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n")			  
				.append("\t<head><style type=\"text/css\"> ")
				.append(".clsHorizLR { writing-mode:lr-tb } ")
				.append(".clsHorizRL { writing-mode:rl-tb } ")
				.append(".clsVertTB { writing-mode:tb-rl } ")
				.append(".clsVertBT  { writing-mode:bt-rl }")
				.append(" </style>\n")
				.append("\t\t<title>")
				.append(projectName)
				.append("</title>\n")
				.append("\t</head>\n")
				.append("\t<body>")
				.toString();
		}
		
		final String htmlEndTag;
		if (reportFormat == ReportFormat.HTML_BODY)
			htmlEndTag = "";
		else
			htmlEndTag = "\n\t</body>\n</html>";
		
		if (cpu == null) {
			return new StringBuilder(htmlStartTag)
				.append(Messages.ReportGenerator_TargetProcessorIsNotSelected)
				.append(htmlEndTag)
				.toString();			
        }
		
		final IPinsModel pinsModel = cpu.getPinsModel();
		if (pinsModel == null) {
			return new StringBuilder(htmlStartTag)
				.append(Messages.ReportGenerator_PinsModelNotSupported)
				.append(htmlEndTag)
				.toString();			
		}
		
		// Only HTML consults the script. Its output is returned as is, without the start and end
		// tags added here, and blank output falls through to the built-in report.
		if (reportFormat == ReportFormat.HTML) {
			final String srcFileName =
					new StringBuilder(String.valueOf(cpu.getComponentSubDirectory()))
						.append("Drivers")
						.append("\\")
						.append(PROCESSOR_SPECIFIC_SCRIPT_FILE_NAME)
						.toString();			
			if (Idea2Text.sysfileExists(srcFileName, cpu)) {
				final String reportFromScript = generateHtmlReportFromScript(peStatus);
				if (!reportFromScript.trim().isEmpty())
					return reportFromScript;
			}
		}
		
		// The classic drawing reads pin n at index n-1 of this list, and the BGA drawing relies on
		// consecutive entries sharing a row.
		final List<IPinModel> pins = pinsModel.getAllPinsByPackageNumber();
		
		report.append(new StringBuilder(htmlStartTag)
			.append("\n")
			.toString());
		// HTML_BODY gets neither the title headings nor a package drawing.
		if (reportFormat != ReportFormat.HTML_BODY) {
			report
			  .append("\t\t<h2 style='font-family: Arial;'>")
			  .append(Messages.ReportGenerator_ProjectName);
			report.append(projectName);
			report
	  			.append("</h2><h3 style='font-family: Arial;'>");			    
			report.append(Messages.ReportGenerator_DateCreated);
			report.append(timeStamp);			    
			report.append("</h3>");		    
		    report.append(new StringBuilder("<h2 style='font-family: Arial;'>")
		    	.append(Messages.ReportGenerator_PinAssignmentsFor)
		    	.append(cpu.getCompType_4DisplayOnly())
		    	.append(" ")
		    	.append(cpu.getPins())
		    	.append(" ")
		    	.append(cpu.PackageName)
		    	.append(Messages.ReportGenerator_Package)
		    	.append("</h2>\n")
				.toString());		    
		  
		    // Only HTML draws the package; EXCEL gets the headings and the tables but no drawing.
		    if (reportFormat == ReportFormat.HTML) {						
				final TCpuLookup cpuLookup = new TCpuLookup();
				cpu.getCpuLookup(cpuLookup);
				
				// BGA grid: each distinct X from bgaToPoint is one table row, labelled on both
				// sides by columnToBGA(X), and each Y is one column, numbered Y+1 above and below
				// the grid.
				if (cpuLookup.PcgType == TPackageType.ptBGA && pins != null) {
					int actY = -1;
					int lX = -1;
					
					report.append("\t\t<table cellpadding='0' cellspacing='0' border='1' style='border: 2px solid #000000;' bgcolor= 'WHITE' align = 'center'>\n");
					
					// This top number row is left open here; it is closed when the first pin of
					// the first grid row arrives.
					report.append("\t\t\t<tr>\n");
					report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");				
					
					// Needs at least one pin, because pins.get(0) seeds minX and minY.
					IPinModel pin = pins.get(0);
					lX = bgaToPoint(pin.getPinCoordinates()).X;
					
					// The first pin's X is taken as the first grid row, which is what closes the
					// top number row below.
					final int minX = lX;
					int minY = bgaToPoint(pin.getPinCoordinates()).Y;
					int maxY = -1;
					
					// Consecutive pins with equal X are treated as one row, so pins must come
					// grouped by X with Y rising inside each group. minY becomes the smallest
					// first Y of any row and maxY the largest last Y. actY holds the previous
					// pin's Y, which is the last Y of the row just left when X changes.
					for (IPinModel lpin : pins) {
						final String lPinCoordinates = lpin.getPinCoordinates();
						final TPEPoint lPoint = bgaToPoint(lPinCoordinates);			
						if (lPoint.X != lX) {
							lX = lPoint.X;
							if (lPoint.Y < minY) {
								minY = lPoint.Y;
							}
							if (actY > maxY) {
								maxY = actY;
							}
						}
						actY = lPoint.Y;			
					}	
					
					// The last row never triggers an X change inside the loop, so its final Y is
					// checked here.
					if (actY > maxY) {
						maxY = actY;
					}
									
					for (int i = minY; i <= maxY; i++) {
						report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
							.append(i+1)
							.append("</font></center></td>\n")
							.toString());					
					}			
				
					// -2 matches no real X, so the first pin always starts a new row.
					lX = -2;
					
					for (IPinModel lpin : pins) {					
						final String lPinCoordinates = lpin.getPinCoordinates();
						final TPEPoint lPoint = bgaToPoint(lPinCoordinates);
						
						if (lPoint.X != lX)	{
							// For the first grid row there is no previous grid row; the open
							// number row gets its trailing blank corner cell and is closed
							// instead.
							if (lPoint.X == minX) {
								report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
								report.append("\t\t\t</tr>\n");
							} else {
								// actY is the column of the last cell written, so maxY-actY empty
								// cells fill the rest of the previous row before its right-hand
								// label.
								if (maxY > actY) {
									report.append("\t\t\t\t");
									while (maxY > actY) {
										report.append("<td></td>");
										actY++;
									}
									report.append("\n");
								}
								String lRowName = columnToBGA(lX);
								report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
									.append(lRowName)
									.append("</font></center></td>\n")
									.toString());
								report.append("\t\t\t</tr>\n");
								// Rows with no pins get filler rows: if the previous row was X=0
								// and this pin has X=2, one labelled empty row for X=1 is written,
								// with maxY-minY+1 empty cells.
								if (lPoint.X > lX + 1) {
									while (lX + 1 < lPoint.X) {
										lX++;									
										lRowName = columnToBGA(lX);
										report.append("\t\t\t<tr>\n");
										report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
											.append(lRowName)
											.append("</font></center></td>\n")
											.toString());
										report.append("\t\t\t\t");
										for (int i = minY; i <= maxY; i++) {
											report.append("<td></td>");
										}						
										report.append("\n");
										report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
											.append(lRowName)
											.append("</font></center></td>\n")
											.toString());
										report.append("\t\t\t</tr>\n");
									}
								}
							}
							lX = lPoint.X;
							// actY now points at the first column, so a pin at minY gets no
							// padding.
							actY = minY;
							
							String lRowName = columnToBGA(lX);
							report.append("\t\t\t<tr>\n");
							report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
								.append(lRowName)
								.append("</font></center></td>\n")
								.toString());
						} else {
							// In the same row, actY moves one past the previously written cell,
							// and the padding below fills any columns skipped before this pin.
							// Example: Y=0 then Y=3 gives two empty cells between them.
							actY++;
						}
						
						if (lPoint.Y > actY) {
							report.append("\t\t\t\t");
								while (lPoint.Y > actY) {
									report.append("<td></td>");
									actY++;
								}							
								report.append("\n");
						}
						
						report.append(generatePinForPackageTable(lpin, cpu, ""));
					}
					
					// Closes the last grid row the same way rows are closed on an X change, then
					// adds the bottom number row.
					if (maxY > actY) {
						report.append("\t\t\t\t");
						while (maxY > actY) {
							report.append("<td></td>");
							actY++;
						}
						report.append("\n");
					}
									
					String lRowName = columnToBGA(lX);
					report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
						.append(lRowName)
						.append("</font></center></td>\n")
						.toString());
					report.append("\t\t\t</tr>\n");
					report.append("\t\t\t<tr>\n");
					report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
					
					for (int i = minY; i <= maxY; i++) {
						report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
							.append(i+1)
							.append("</font></center></td>\n")
							.toString());
					}
					report.append("\t\t\t</tr>\n");
					report.append("\t\t</table>\n\t\t<br/>\n\t\t<br/>\n\n");
				}
				// Classic package: firstPins is indexed by TOrientation ordinal and is filled with
				// the pin number drawn at the top or left end of each side. pinCount counts every
				// pin around the package. The loop walks the four sides starting at the pin-1
				// side, clockwise when ClockNumbering is set and counter-clockwise otherwise.
				if (cpuLookup.PcgType == TPackageType.ptCLASSIC && pins != null) {
					report.append("\t\t<table cellpadding='0' cellspacing='0' border='1' style='border: 2px solid #000000;' bgcolor= 'WHITE' align = 'center'>\n");
					final int[] firstPins = new int[4];
					TOrientation actLocation = cpuLookup.Pin1_Side;
					boolean clockNumbering = cpuLookup.ClockNumbering;
					final int pinCount = (cpuLookup.NPinsHoriz + cpuLookup.NPinsVert)*2;
					int firstPin = 0;
					int lastPin = 0;
					for (int i = 0; i < 4; i++) {					
						boolean doSave = false;
						final boolean lUPDOWN = actLocation.equals(TOrientation.orUP) || actLocation.equals(TOrientation.orDOWN);
						if (i == 0) {
							doSave = true;
							// With pin 1 at an edge, the first side holds pins 1 to its own pin
							// count. Otherwise pin 1 sits mid-side: with 10 pins per side and 40
							// in all, lastPin = 11/2 = 5 and firstPin = 40-10+1+5 = 36, so the
							// side runs 36..40 then 1..5.
							if (cpuLookup.Pin1_Pos.equals(TPin1Position.ppEDGE)) {
								firstPin = 1;
								lastPin = lUPDOWN ? cpuLookup.NPinsHoriz : cpuLookup.NPinsVert;
							} else {
								lastPin = ((lUPDOWN ? cpuLookup.NPinsHoriz : cpuLookup.NPinsVert) + 1)/2;
								firstPin = pinCount -  (lUPDOWN ? cpuLookup.NPinsHoriz : cpuLookup.NPinsVert) + 1 + lastPin;
							}
						} else {
							// Later sides continue from lastPin; a side with no pins leaves its
							// firstPins entry at 0 and does not advance the count.
							if (lUPDOWN) {
								if (cpuLookup.NPinsHoriz > 0) {
									doSave = true;
									firstPin = lastPin + 1;
									lastPin += cpuLookup.NPinsHoriz;
								}
							} else {
								if (cpuLookup.NPinsVert > 0) {
									doSave = true;
									firstPin = lastPin + 1;
									lastPin += cpuLookup.NPinsVert;
								}
							}
						}
						if (doSave) {
							// The entry saved is the end drawn first: the top side draws left to
							// right and the left side top to bottom. Sides numbered rising in the
							// drawing direction (UP and RIGHT clockwise, DOWN and LEFT
							// counter-clockwise) store firstPin, and the others store lastPin.
							if ((actLocation.equals(TOrientation.orUP) || actLocation.equals(TOrientation.orRIGHT)) && clockNumbering 
									|| (actLocation.equals(TOrientation.orDOWN) || actLocation.equals(TOrientation.orLEFT)) && !clockNumbering) {
								firstPins[actLocation.ordinal()] = firstPin;
							}
							else {
								firstPins[actLocation.ordinal()] = lastPin;
							}
						}
									
						if (clockNumbering) {
							// Steps to the neighbouring side, wrapping between the last and the
							// first orientation value.
							actLocation = actLocation.equals(TOrientation.last()) ? TOrientation.first() : actLocation.next();
						} else {
							actLocation = actLocation.equals(TOrientation.first()) ? TOrientation.last() : actLocation.prev();
						}					
					}
					
					// Used as the filler width between the left and right pins when there is no
					// top side, and as the count of filler rows when there are no vertical pins.
					final int lSpaceNumber = 100; 
					int pinNumber;
					int pinLeft;
					int pinRight;
								
					// Top side: a row of pin numbers, then a row of pin labels. Each row has two
					// blank cells at each end, lining up with the number and label columns of the
					// side rows.
					if (cpuLookup.NPinsHoriz > 0) {
						report.append("\t\t\t<tr>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						pinNumber = firstPins[TOrientation.orUP.ordinal()];
						for (int i = 0; i < cpuLookup.NPinsHoriz; i++) {					
							report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1' style='writing-mode:tb-rl'>")
								.append(pinNumber)
								.append("</font></center></td>\n")
								.toString());

							// getNextPinNumber wraps, so a mid-side start such as 36..40 continues
							// with 1.
							pinNumber = getNextPinNumber(pinNumber, pinCount, clockNumbering);
						}	
						
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t</tr>\n");
						
						report.append("\t\t\t<tr>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						pinNumber = firstPins[TOrientation.orUP.ordinal()];
						for (int i = 0; i < cpuLookup.NPinsHoriz; i++) {					
							// Pin number n is read at index n-1 of the package-ordered list.
							final IPinModel pin = pins.get(pinNumber - 1);
							report.append(generatePinForPackageTable(pin, cpu, " style='writing-mode:tb-rl'"));
							pinNumber = getNextPinNumber(pinNumber, pinCount, clockNumbering);
						}	
						
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t</tr>\n");
					}
				
					// Each side row holds the left number, left pin, spacer cells, right pin, and
					// right number. The left side counts against the clock direction and the right
					// side with it, both moving downward.
					if (cpuLookup.NPinsVert > 0) {
						pinLeft = firstPins[TOrientation.orLEFT.ordinal()];
						pinRight = firstPins[TOrientation.orRIGHT.ordinal()];
						for (int i = 0; i < cpuLookup.NPinsVert; i++) {					
							report.append("\t\t\t<tr>\n");
							report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
								.append(pinLeft)
								.append("</font></center></td>\n")
								.toString());
							report.append(generatePinForPackageTable(pinLeft - 1, pins, cpu, ""));
							
							pinLeft = getNextPinNumber(pinLeft, pinCount, !clockNumbering);
							
							report.append("\t\t\t\t");
							// The spacer matches the top side's width so the right column lines up
							// under the last top pin.
							final int spaceCellCount = cpuLookup.NPinsHoriz > 0 ? cpuLookup.NPinsHoriz : lSpaceNumber;
							for (int j = 0; j < spaceCellCount; j++) {
								report.append("<td></td>");
							}
							report.append("\n");
							
								report.append(generatePinForPackageTable(pinRight - 1, pins, cpu, ""));
								report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1'>")
										.append(pinRight)
										.append("</font></center></td>\n")
										.toString());
							pinRight = getNextPinNumber(pinRight, pinCount, clockNumbering);
							
							report.append("\t\t\t</tr>\n");
						}
					} else {
						// No vertical pins: 100 filler rows, each with as many empty cells as the
						// top side has pins.
						for (int i = 0; i < lSpaceNumber; i++) {
							report.append("\t\t\t<tr>\n");						
							for (int j = 0; j < cpuLookup.NPinsHoriz; j++) {
								report.append("<td></td>");
							}
							report.append("\n\t\t\t</tr>\n");
						}
					}
				
					// Bottom side mirrors the top: pin labels first, then numbers, stepping
					// against the clock direction so the drawing still runs left to right.
					if (cpuLookup.NPinsHoriz > 0) {
						report.append("\t\t\t<tr>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						pinNumber = firstPins[TOrientation.orDOWN.ordinal()];
						for (int i = 0; i < cpuLookup.NPinsHoriz; i++) {
							report.append(generatePinForPackageTable(pinNumber - 1, pins, cpu, " style='writing-mode:tb-rl'"));
							pinNumber = getNextPinNumber(pinNumber, pinCount, !clockNumbering);
						}	
						
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t</tr>\n");
						
						report.append("\t\t\t<tr>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						pinNumber = firstPins[TOrientation.orDOWN.ordinal()];
						for (int i = 0; i < cpuLookup.NPinsHoriz; i++) {					
							report.append(new StringBuilder("\t\t\t\t<td bgcolor='WHITE'><center><font color='BLACK' size='1' style='writing-mode:tb-rl'>")
								.append(pinNumber)
								.append("</font></center></td>\n")
								.toString());
							pinNumber = getNextPinNumber(pinNumber, pinCount, !clockNumbering);
						}	
						
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t\t<td bgcolor='WHITE'><font color='BLACK' size='1'></font></td>\n");
						report.append("\t\t\t</tr>\n");
					}
					report.append("\t\t</table>\n\t\t<br/>\n\t\t<br/>\n\n");
				}
							
		    }
		}
	    report.append(new StringBuilder("\t\t<h2 style='font-family: Arial;'>")
	    	.append(Messages.ReportGenerator_PinAllocationReport)
	    	.append("</h2>\n")				    
	    	.toString());
	    
	    report.append("\t\t<table cellpadding='2' border='1' style='border: 2px solid #000000;' bgcolor='WHITE' align='center'>\n");	    
	    report.append(new StringBuilder("\t\t\t<tr")
	    	.append(TABLE_HEADER2_BGCOLOR)
	    	.append("><th>")
	    	.append(Messages.ReportGenerator_Peripheral)
	    	.append("</th><th>")
	    	.append(Messages.ReportGenerator_CustomPeripheralName)
	    	.append("</th><th>")
	    	.append(Messages.ReportGenerator_PeripheralDescription)
	    	.append("</th></tr>\n")
	    	.toString());		    
		    
	    // Peripheral table: one row per routed peripheral instance, colored with the model's
	    // peripheral color when it has one.
	    Collection<String> peripheralsSet = getAllRoutingPeripheralInstances(pinsModel, pins);		    		
	    
		TStringList peripherals = new TStringList(2);
		// Sorting is switched on before the adds, so rows come out ordered rather than in the hash
		// set's order.
		peripherals.setSorted(true);		    
		for (String prph : peripheralsSet) {
			assert prph != null;			    
			peripherals.add(prph);
		}		    
		
		String bgcolorAttr;   		    
		// Peripherals
		for (String prph : peripherals) {						
			assert prph != null;
			bgcolorAttr = getHtmlBgColorAttrStr(pinsModel.getPeripheralColor(prph));
			// The user's custom name for the peripheral; it also keys the hint and description
			// lookups below.
			final String prphActive = cpu.getActiveFromDefault(prph);						  						
			report.append(new StringBuilder("\t\t\t<tr")
				.append(bgcolorAttr)
				.append("><td>")
				.append(prph)
				.append("</td><td>")
				.append(prphActive)
				.append("</td><td><small>")
				.append(cpu.getResHint(prphActive).isEmpty() && !peStatus.CompareGeneratedCode ? pinsModel.getPeripheralDescription(prphActive) : cpu.getResHint(prphActive))
				.append("</small></td></tr>\n")
				.toString());			    
		}		    
		report.append("\t\t</table>\n\t\t<br/>\n\t\t<br/>\n\n");		    
		
		// ROUTED PINS
		report.append(new StringBuilder("\t\t<h2 style='font-family: Arial;'>")
	    	.append(Messages.ReportGenerator_RoutedPins)
	    	.append("</h2>\n")				    
	    	.toString());
		
		report.append("\t\t<table cellpadding='2' border='1' style='border: 2px solid #000000;' bgcolor='WHITE' width='100%' align='center'>\n");
	    		    
		report.append("\t\t\t<tr>");
		// The group heading spans the four assigned-function columns after three empty cells. When
		// power rails are supported, an extra empty cell covers the power group column.
		report.append(new StringBuilder("<td colspan='3'></td><th colspan='4' align='center' bgcolor='#D0D0D0'>")
			.append(Messages.ReportGenerator_AssignedPinFunctions)
			.append("</th>")
			.toString());
	    if (pinsModel.isPowerRailSupported())
			report.append("<td></td>");	    
		report.append("</tr>\n\t\t\t<tr>\n"); 		    
		report
			.append(new StringBuilder("\t\t\t\t<th bgcolor='#E8E8E8'>")
			.append(Messages.ReportGenerator_PackagePin)
			.append("</th><th")		
			.append(" bgcolor='#E8E8E8'")
			.append(">")
			.append(Messages.ReportGenerator_PinName)
			.append("</th><th")
			.append(" bgcolor='#E8E8E8'")
			.append(">")
			.append(Messages.ReportGenerator_UserAssignedSignalName)
			.append("</th>")
			.toString());						
		report.append(new StringBuilder("<th bgcolor='#E8E8E8'>")
	    	.append(Messages.ReportGenerator_AssignedPeripheral)
	    	.append("</th><th")
	    	.append(" bgcolor='#E8E8E8'")
	    	.append(">")
	    	.append(Messages.ReportGenerator_AssignedFunction)
	    	.append("</th><th")
	    	.append(" bgcolor='#E8E8E8'")
	    	.append(">")
	    	.append(Messages.ReportGenerator_PackageFunction)
	    	.append("</th><th")
	    	.append(" bgcolor='#E8E8E8'")
	    	.append(">")
	    	.append(Messages.ReportGenerator_Dir)
	    	.append("</th>\n")
	    	.toString());
	    if (pinsModel.isPowerRailSupported()) {
			report.append(new StringBuilder("\t\t\t\t<th bgcolor='#E8E8E8'>")
					.append(Messages.ReportGenerator_PowerGroup)
					.append("</th>\n")
					.toString());
		}
		report.append("\t\t\t</tr>\n");
		    
		// Pins
		if (pins != null) {
			for (IPinModel pin : pins) {			    		
				// Each pin takes one row per assigned function. With three functions, rowspan='3'
				// makes the pin, name, signal and power cells span all three rows, while the first
				// row also holds function one.
				final IPeripheralSignalWithSelectedDirection assignedPinFunctions[] = pin.getAssignedPinSigRoutingInfo();
				
				final String rowSpanAttr;
				if ((assignedPinFunctions != null) && assignedPinFunctions.length > 1) {		    			    
	    			rowSpanAttr = new StringBuilder(" rowspan='")
	    				.append(Integer.toString(assignedPinFunctions.length))
	    				.append("'")
	    				.toString();
	    		} else {
	    			rowSpanAttr = "";
	    		}			    					
				
				report.append("\t\t\t<tr>\n");
				String signalName = cpu.getActiveFromDefault(pin.getName());
				// A signal name equal to the pin name is shown as the italic "same" text instead
				// of repeating it.
				if (signalName.contentEquals(pin.getName())) {
					signalName = new StringBuilder("<small><i>")
						.append(Messages.ReportGenerator_Same)
						.append("</i></small>")
						.toString();
				}
				report.append(new StringBuilder("\t\t\t\t<td")
					.append(rowSpanAttr)						
					.append(">")
					.append(pin.getPinCoordinates())
					.append("</td><td")	
					.append(rowSpanAttr)
					.append(">")
					.append(pin.getName())
					.append("</td><td")
					.append(rowSpanAttr)
					.append(">")
					.append(signalName)							
					.append("</td>\n")
					.toString());			    
					
				String colorAttr;
				// No assigned function still writes four empty cells so the power group column
				// stays aligned.
				if (assignedPinFunctions == null || assignedPinFunctions.length == 0) {
					report.append("\t\t\t\t<td></td><td></td><td></td><td></td>\n");
				} else {
					final IPeripheralSignalWithSelectedDirection pinFunc = assignedPinFunctions[0];
					colorAttr = getHtmlBgColorAttrStr(pinFunc.getColor()); // Color					    				    						    				
					String assignedPackageFunction = pinFunc.getPackageFunction();
					// Only this first row replaces a null package function with the None text; the
					// extra rows below append the value as it is.
					if ((assignedPackageFunction == null)) {
						assignedPackageFunction = Messages.ReportGenerator_None;						
					}

					report.append(new StringBuilder("\t\t\t\t<td")
						.append(colorAttr)
						.append(">")
						.append(pinFunc.getPeripheralInstanceUserText())
						.append("</td><td")
						.append(colorAttr)
						.append(">")
						.append(getPeripheralSignalWithChannel(pinFunc))
						.append("</td><td")
						.append(colorAttr)
						.append(">")
						.append(assignedPackageFunction)
						.append("</td><td")
						.append(colorAttr)
						.append(">")
						.append(pinFunc.getSelectedDirection())							    						    						
						.append("</td>\n")
						.toString());

				}			    
				
				// Power Supply Group
				if (pinsModel.isPowerRailSupported()) {
					// Shows the rail name with its voltage, formatted by realToStr0_3, in
					// parentheses with a V suffix. An empty or null rail id gives an empty cell,
					// which is still written to keep the columns.
					final String powerGroupId = pin.getPowerRailId();
					String powerGroupInfo = "";
					if ((powerGroupId != null) && !powerGroupId.isEmpty()) {
						final double voltage = pinsModel.getPowerRailVoltage(powerGroupId);
						powerGroupInfo = new StringBuilder(String.valueOf(pin.getPowerRailName()))
							.append(" (")
							.append(Utils_Convert.realToStr0_3(voltage))
							.append("V)")
							.toString();
					}									
	    			report.append(new StringBuilder("\t\t\t\t<td")
		    			.append(rowSpanAttr)
		    			.append(">")
		    			.append(powerGroupInfo)
		    			.append("</td>\n")
		    			.toString());									
				}
	    		report.append("\t\t\t</tr>\n");		    		
	    		
	    		// Writes functions two onwards as rows of four cells. The first was already
	    		// written in the pin row, and the spanned columns need no cells here.
	    		if (assignedPinFunctions != null) {
	    			boolean skipFirst = true;
		    		for (final IPeripheralSignalWithSelectedDirection pinFunc : assignedPinFunctions) {			    			
			    		if (skipFirst == false) {
			    			colorAttr = getHtmlBgColorAttrStr(pinFunc.getColor());
			    			report.append(new StringBuilder("\t\t\t<tr")
		    					.append(colorAttr)		    		
		    					.append("><td>")
		    					.append(pinFunc.getPeripheralInstanceUserText())
		    					.append("</td><td>")
		    					.append(getPeripheralSignalWithChannel(pinFunc))		    			
		    					.append("</td><td>")
		    					.append(pinFunc.getPackageFunction())
		    					.append("</td><td>")
		    					.append(pinFunc.getSelectedDirection())
								// power rail is on pin -> n/a
		    					.append("</td></tr>\n")
		    					.toString());		    					
			    		}
			    		skipFirst = false;
		    		}
				}		    		
			}
		} else {
		    assert false; //Pin settings must not be null
		    Utils_Console.logConsoleError_Internal(Messages.ReportGenerator_PinSettingsReportNull);
		}
		report.append("\t\t</table>\n\n");
		
		// ROUTABLE PINS		
	    report.append(new StringBuilder("\t\t<h2 style='font-family: Arial;'>")
	    	.append(Messages.ReportGenerator_RoutablePins)
	    	.append("</h2>\n")
	    	.toString());
	    
		report.append("\t\t<table cellpadding='2' border='1' style='border: 2px solid #000000;' bgcolor='WHITE' width='100%' align='center'>\n");  		    	  		    
		// Routable pins: each package function gets a group of three columns listing every signal
		// the pin can route to it, not only the assigned ones.
		final String[] packageFunctions = pinsModel.getAllPackageFunctions();	

	    final StringBuilder packageFunctionsHeaderStr = new StringBuilder();	
	    		    
	    report.append("\t\t\t<tr>");
		report.append("<td colspan='3'></td>");
		if (packageFunctions != null) {
			for (String packageFunc : packageFunctions) {			
				report.append(new StringBuilder("<th colspan='3' align='center' bgcolor='#D0D0D0'>")
					.append(packageFunc)
					.append("</th>")
					.toString());
					
				// The second header row is gathered in the same loop so its column groups follow
				// the package function order of the first row.
				packageFunctionsHeaderStr.append(new StringBuilder("\t\t\t\t<th bgcolor='#E8E8E8'>")
					.append(Messages.ReportGenerator_Peripheral)
					.append("</th><th")
					.append(" bgcolor='#E8E8E8'")
					.append(">")
					.append(Messages.ReportGenerator_Function)
					.append("</th><th")
					.append(" bgcolor='#E8E8E8'")
					.append(">")
					.append(Messages.ReportGenerator_Dir)
					.append("</th>\n")
					.toString());		    					
			}
		}		    
		report.append("</tr>\n\t\t\t<tr>\n");			    
		report.append(new StringBuilder("\t\t\t\t<th bgcolor='#E8E8E8'>")
	    	.append(Messages.ReportGenerator_PackagePin)
	    	.append("</th><th")	
	    	.append(" bgcolor='#E8E8E8'")
	    	.append(">")
	    	.append(Messages.ReportGenerator_PinName)
	    	.append("</th><th")
	    	.append(" bgcolor='#E8E8E8'")
	    	.append(">")
	    	.append(Messages.ReportGenerator_UserAssignedSignalName)
	    	.append("</th>\n")
	    	.toString());
	    report.append(packageFunctionsHeaderStr);
	    report.append("\t\t\t</tr>\n");
		    
	    if (pins != null) {
			for (IPinModel pin : pins) {
				final IPeripheralSignalWithSupportedDirections allPinFunctions[] = pin.getPinSigRoutingInfo();						
				report.append("\t\t\t<tr>");
				String signalName = cpu.getActiveFromDefault(pin.getName());
				if (signalName.contentEquals(pin.getName())) {
					signalName = new StringBuilder("<small><i>")
						.append(Messages.ReportGenerator_Same)
						.append("</i></small>")
						.toString();
				}
				report.append(new StringBuilder("\n\t\t\t\t<td>")
    				.append(pin.getPinCoordinates())
    				.append("</td><td>")
    				.append(pin.getName())
    				.append("</td><td>")
    				.append(signalName)
    				.append("</td>\n")
    				.toString());				
				if (packageFunctions != null) { 
					for (String pcgkFunc : packageFunctions) {
						// Null comes back only when the pin has no routing array, which gives
						// three empty cells. A pin with routing data but nothing for this function
						// still takes the other branch and yields empty cells without a color.
						final Collection<IPeripheralSignalWithSupportedDirections> pinFunctions = findAllPeripheralSignalsForPackageFunction(allPinFunctions, pcgkFunc);						
						if (pinFunctions != null) {
							final String colorAttr = getHtmlBgColorAttrStr(getColorForPinFunctions(pinFunctions)); // Color
							report.append(new StringBuilder("\t\t\t\t<td")
								.append(colorAttr)
								.append(">")
								.append(getPeripheralInstancesForPinFunctions(pinFunctions))
								.append("</td><td")
								.append(colorAttr)
								.append(">")
								.append(getPeripheralSignalsForPinFunctions(pinFunctions))
								.append("</td><td")
								.append(colorAttr)
								.append(">")
								.append(getSupportedDirectionsForPinFunctions(pinFunctions))
								.append("</td>\n")
								.toString());
						} else {
							report.append("\t\t\t\t<td></td><td></td><td></td>\n");
						}					
					}			
				}
				report.append("\t\t\t</tr>\n");												
			}
	    } else {
			Utils_Console.logConsoleError_Internal(Messages.ReportGenerator_PinSettingsReportNull);
		}
		report.append("\t\t</table>");
		report.append(htmlEndTag);	
		
		return UtilsText.safeToString(report);						  					
	}
	
	/**
	 * Steps one pin in either direction and wraps within 1..pinsCount: with 40 pins, 40 ascending
	 * gives 1 and 1 descending gives 40.
	 */
	private static int getNextPinNumber(int pinNumber, final int pinsCount, final boolean ascendDirection) {		 
		int nextPinNumber = pinNumber + (ascendDirection ? 1 : -1);
		if (nextPinNumber > pinsCount)
			nextPinNumber = 1;
		else if (nextPinNumber < 1)
			nextPinNumber = pinsCount;
		return nextPinNumber;			
	}
	
	/**
	 * Labels a pin in the package drawing with the name part of its first assigned function. When
	 * it has no assigned function, or that name part is null, the user's custom name for the pin
	 * is used.
	 */
	private static String getPinNameForPackageReport(final IPinModel pin, final TCpu targetProcessor)	{
        String lName = null;        
        final IPeripheralSignal allPinFunctions[] = pin.getAssignedPinSigRoutingInfo();
	    if (allPinFunctions != null && allPinFunctions.length > 0) { 
	    	final IPeripheralSignal pinFunc = allPinFunctions[0];
            lName = pinFunc.getNamePart();
	    }

        if (lName == null) {
            lName = pin.getName();
            lName = targetProcessor.getActiveFromDefault(lName);
        }
        
        return lName;
    }
	
	/**
	 * White unless the pin has exactly one assigned function, in which case that function's color
	 * is used. A null color gives no attribute, so the cell shows the table's white background.
	 */
	private static String getPinColorAttrForPackageReport(final IPinModel pin) {
		final IPeripheralSignal assignedPinFunctions[] = pin.getAssignedPinSigRoutingInfo();
		String colorAttr = " bgcolor='WHITE'";
		if (assignedPinFunctions != null && assignedPinFunctions.length > 0 && assignedPinFunctions.length == 1) { 
			final IPeripheralSignal pinFunc = assignedPinFunctions[0];
	    	colorAttr = getHtmlBgColorAttrStr(pinFunc.getColor());
		}
		return colorAttr;	    
	}
	
	/**
	 * A null pin gives an empty label and no bgcolor; cellWritingStyle is placed inside the font
	 * tag, for example to rotate text on the top and bottom sides.
	 */
	@NonNull
	private static String generatePinForPackageTable(@Nullable final IPinModel pin, @NonNull final TCpu cpu, @NonNull final String cellWritingStyle) {
		final String pinName = (pin == null) ? "" : getPinNameForPackageReport(pin, cpu);
		final String colorAttr = (pin == null) ? "" : getPinColorAttrForPackageReport(pin);
		return new StringBuilder("\t\t\t\t<td")
			.append(colorAttr)
			.append("><center><font color='BLACK' size='1'")
			.append(cellWritingStyle)
			.append(">")
			.append(pinName)
			.append("</font></center></td>\n")
			.toString();	
	}
	
	/**
	 * An index outside the list logs an internal error and draws an empty cell instead of
	 * throwing.
	 */
	@NonNull
	private static String generatePinForPackageTable(final int pinIndex, @NonNull final List<IPinModel> pins, @NonNull final TCpu cpu, @NonNull final String cellWritingStyle) {
		
		final IPinModel pin;
		if ((pinIndex >= 0) && (pins.size() > pinIndex)) {
			pin = pins.get(pinIndex);
		} else {
			pin = null;
			Utils_Console.logConsoleError_Internal(new StringBuilder("Missing pin for HTML report, pin index #").append(String.valueOf(pinIndex)).toString());
		}
		return generatePinForPackageTable(pin, cpu, cellWritingStyle);
	}
	
	/**
	 * HTML may come from the script and includes the package drawing. EXCEL is a full document
	 * without the drawing. HTML_BODY drops the document wrapper, the headings and the drawing.
	 */
	public static enum ReportFormat {
		EXCEL, HTML, HTML_BODY;
	}
	
}
