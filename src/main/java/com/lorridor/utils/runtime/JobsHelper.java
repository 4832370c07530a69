/*
 * Lists the jobs known to the platform job manager whose state shares at least one bit with the
 * given mask. find(null) returns every job, and a missing manager yields an empty list.
 */
package com.lorridor.utils.runtime;

import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;

public class JobsHelper
{
	@NonNull
	public static Collection<Job> getJobs(int state)
	{
		IJobManager manager = Job.getJobManager();
		ArrayList<Job> list = new ArrayList<>();
		
		if(manager == null) return list;
		
		for(Job job : manager.find(null))
			if((job.getState() & state) != 0) list.add(job);
		
		return list; 
	}
	
	@NonNull
	public static Collection<Job> getActiveJobs()
	{
		/*
		 * (Job.RUNNING | Job.WAITING) = 4 | 2 = 6 
		 */
		return getJobs(Job.RUNNING | Job.WAITING);
	}

}
