package com.lorridor.core.componentautotest;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Convenience and optimized manager for progress reports
 */
class AutoTestProgressMonitor
{
	/** Reference to parental instances */
	private TPE_Sts peSts;
	
	/** Reference to progress monitor for displaying of progress */
	private IProgressMonitor testMonitor;
	
	//***********************  Information displayed in main task name:

	private String numOfGuessedCombinations = "?";
	private String statusDescription = "";
	private int progressRange;
	/** current progress (within range specified by progressRange */
	private int currentProgress;
	private String tgtCpuDescription = "";
	private String activeCnfDescription = "";
	private String autotestMode = "";
	/** Elapsed time related data. Including time when AutoTest was restarted from previous session. Internal resolution is seconds */
	private int startTime_Seconds;
	private int restartedElapsedTime_Minutes;
	/** Detailed info about restarting configuration (used in 'total progress computation) */
	private int restartedCnfInd = -1;
	private int restartedCpuInd = -1;
	//***********************  Support for changes in progress
	/** List of progress-reporting items for current CPU configuration */
	private List<TInspItem> percentageItems = null;

	private static final int MAX_NUM_OF_PERCENTAGE_ITEMS = 3;
	
	
	public AutoTestProgressMonitor(final TPE_Sts peSts, final IProgressMonitor monitor)
	{
		assert peSts != null;
		assert monitor != null;
		this.peSts = peSts;
		this.testMonitor = monitor;

		// The time is truncated to whole seconds in an int. Elapsed minutes are derived from the
		// difference, for example 150 s gives 2.
		startTime_Seconds = (int) (System.currentTimeMillis() / 1000);
	}

	/** update main task name according to required information */
	private void updateTaskName()
	{
		testMonitor.setTaskName(getTaskName());
	}

	private String getTaskName()
	{
		// The "total" shown is the earlier configurations' count plus the current count. The
		// "successful" shown is the earlier checked count plus the current checked count.
		return statusDescription + " | " +
				"Progress(on CPU): " + currentProgress + "/" + progressRange + " | " +
				"Combinations(on CPU): " + peSts.AutoTest_CurCombination + "/~" + numOfGuessedCombinations + "; " + 
				"total: " + (peSts.AutoTest_AllCombinations + peSts.AutoTest_CurCombination) + 
				"; successful: " + (peSts.AutoTest_PrevConfigChckdCombinations + peSts.AutoTest_CurCheckedCombination) + " | " +
				activeCnfDescription + " | " +
				tgtCpuDescription + " | " +
				"mode: " + autotestMode + " | " +
				"Elapsed time: " + 
				Utils.intToTwoDigitsStr(getElapsedTime_Minutes(false) / 60) + ":" + 
				Utils.intToTwoDigitsStr(getElapsedTime_Minutes(false) % 60);
	}

	/*** specify the time when the measurement of the elapsed time starts, to be called just once for one report with progress */
	void clearElapsedTime()
	{
		startTime_Seconds = (int) (System.currentTimeMillis() / 1000);
	}

	/** update time information displayed in task name */
	void updateElapsedTime()
	{
		updateTaskName();
	}
	
	/** specify 'initial' elapsed time in restarted TEst session */
	void setRestartedElapsedTime(final int timeMIN)
	{
		restartedElapsedTime_Minutes = timeMIN;
	}

	/**
	 * With false, the minutes from the earlier session are added, for example 30 restored plus 5
	 * now gives 35.
	 */
	int getElapsedTime_Minutes(final boolean onlyAfterRestart)
	{
		if (onlyAfterRestart)
			return ((int)(System.currentTimeMillis() / 1000) - startTime_Seconds) / 60;
		else
			return ((int)(System.currentTimeMillis() / 1000) - startTime_Seconds) / 60 + restartedElapsedTime_Minutes;
	}

	/** show autotest mode (mode and other relevant flags) */
	void showAutotestMode(final String modeDescr)
	{
		autotestMode = modeDescr;
		updateTaskName();
	}
	
	/** show test status */
	void showStatusDescription(final String description)
	{
		statusDescription = description;
		updateTaskName();
	}
	
	/** show only very short information about status (used during CPU phase) */
	void showStatusDescriptionShort(final String description)
	{
		statusDescription = description;
		
		// This sets the task name directly instead of calling getTaskName, so the progress and
		// time fields are hidden during this phase.
		testMonitor.setTaskName(statusDescription);
	}
	/** show current targeted CPU */
	void showTgtCpuDescription(final String cpuDescription)
	{
		tgtCpuDescription = cpuDescription;
		updateTaskName();
	}

	/** show current active configuration */
	void showActiveCnfDescription(final String cnfDescription)
	{
		activeCnfDescription = cnfDescription;
		updateTaskName();
	}
	
	/** show current number of successful combinations */
	void showSuccessfulCombinations()
	{
		updateTaskName();
	}

	
	boolean isCanceled()
	{
		return testMonitor.isCanceled();
	}
	
	/** cancel test progress */
	void cancel()
	{
		testMonitor.setCanceled(true);
	}	
	
	/** set range of reported progress - maximum achievable value of
	 * setProgress() method
	 */
	private void setProgressRange(final int maxProgressValue)
	{
		this.progressRange = maxProgressValue;
		updateTaskName();
	}

	/** set current progress (to be within range of explicit limit). Can set
	 * progress to max value with Integer.MAX_VALUE
	 */
	void setProgress(int progress)
	{
		// The monitor is only advanced on forward moves, because worked() takes increments. A
		// backward move only lowers currentProgress.
		int delta = progress - currentProgress;
		if (delta > 0)
		{
			// Integer.MAX_VALUE is clamped to progressRange, so the monitor reaches the end
			// without going past the range.
			if (progress == Integer.MAX_VALUE)
				// special case - finish the task
				progress = progressRange;
			testMonitor.worked(progress - currentProgress);
		}
		currentProgress = progress;
		updateTaskName();
	}

	/** initialize 'initial' progress for incremental progress (in combinations)
	 * when restarting test session, each restarted combination count as 1;
	 * this info is requested additionally in initMainTask() method */
	void setRestartedProgress(final int Cnf_Ind, final int CpuInd)
	{
		restartedCnfInd = Cnf_Ind;
		restartedCpuInd = CpuInd;
	}
	
	/** Complete initialization of main task for this test and initialize for current CPU */
	void initMainTask()
	{
		// progressRange must already be set, which happens inside findPercentageItems, before
		// totalWork is computed from it.
		int restartedWork = 0;
		findPercentageItems();
		
		int totalWork = progressRange;
		if (peSts.autoTestCommonSettings.TestAllConfigurationsInPrj)
		{
			totalWork *= peSts.Project.getCnfgCount();
			if ((restartedCnfInd >= 0) && (peSts.Project.getCnfgCount() > 1))
				restartedWork += progressRange * (peSts.Project.getCnfgCount() - restartedCnfInd - 1) * peSts.Project.getCpuCount();
		}
		
		if (peSts.autoTestCommonSettings.TestAllCpusInPrj)
		{
			totalWork *= peSts.Project.getCpuCount();
			if ((restartedCpuInd >= 0) && (peSts.Project.getCpuCount() > 1))
				restartedWork += progressRange * (peSts.Project.getCpuCount() - restartedCpuInd - 1);
		}
		
		numOfGuessedCombinations = peSts.AutoTestingBean.getAutoTestNumOfCombinationsGuess(true);
		testMonitor.beginTask(getTaskName(), totalWork);
		// Work restored from the earlier session is reported right away, so the bar starts part
		// way along.
		testMonitor.worked(restartedWork);
	}

	/** find compatible items for progress updates */
	private void findPercentageItems()
	{
		int maxValue = 1;
		
		percentageItems = new ArrayList<TInspItem>();
		
		assert peSts.AutoTestingBean != null;

		final TInspList List1 = peSts.AutoTestingBean.PropList;
		if (List1.getCount() <= 0)
			return;
		
		ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
		List1.getAllItems(itmsList, Insp.enabledItemsFilter);

		for (final TInspItem item : itmsList)
		{
			switch (item.getItemTestMode()) {
			case itmTEST_ALL:
			case itmTEST_ALL_AND_KEEP:
			case itmCOMBINE_ALL:
			case itmTESTED_ALL:
				percentageItems.add(item);
				// The range is the product of the test value counts of up to three items, for
				// example 3*4*2 = 24. An item with no test values makes the range 0.
				maxValue *= item.getAutoTestData().testValues.count();
				break;
			default:
				break;
			}
			if (percentageItems.size() == MAX_NUM_OF_PERCENTAGE_ITEMS)
				break;
		}
		
		if (percentageItems.isEmpty() == false)
			setProgressRange(maxValue);
		else
			setProgressRange(1);
		
		setProgress(0);
	}
	
	/** update test progress information in the main task */
	boolean updateProgress()
	{
		boolean Result = false;
		
		if (peSts.AutoTest_CurCombination > peSts.AutoTest_CombsStart)
		{			
        	updateTaskName();

			if (percentageItems.isEmpty() == false)
			{
				if (percentageItems.get(0).getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmTESTED_ALL)
				{
					int progress = 0;
					for (TInspItem item : percentageItems)
					{
						int subItemsCount = 1;
						// The item's place counts like a digit in a mixed base. Each index is
						// weighted by the product of the counts of the items after it, for example
						// index 1 of the first item with later counts 4 and 2 adds 8.
						for (TInspItem subItem : percentageItems.subList(percentageItems.indexOf(item) + 1, percentageItems.size()))
						{
							subItemsCount *= subItem.getAutoTestData().testValues.count();
						}
						// indexOf gives -1 when testText is not among the test values, which can
						// make progress lower.
						progress += item.getAutoTestData().testValues.indexOf(item.getAutoTestData().testText) * subItemsCount;
					}
					setProgress(progress);
				}
				else
				{
					// quasi-100%
					setProgressRange(100);
					// A tested-all item has no known end, so the bar is held at 99 of 100.
					setProgress(99);
				}
			}


			// refresh elapsed time after more than 16 new combinations
			if (peSts.AutoTest_CurCombination - peSts.AutoTest_CombsStart > 16)
			{
				peSts.AutoTest_CombsStart = peSts.AutoTest_CurCombination;
				updateElapsedTime();
			}
      	
			Result = isCanceled();
    	}
    	
    	return Result;
	}

}
