/*
 * Deletes a collection of workspace resources in a background job. prepareJob wraps doRun in a Job
 * and guards it with a scheduling rule that combines the delete rule of every resource. It then
 * schedules the job and hands it back. The job reports OK even when single deletions fail, since
 * doRun prints each CoreException and moves on.
 */
package com.lorridor.utils.resources;

import com.lorridor.utils.Nullable;

import java.util.Collection;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;

public class ResourceDeleteJob 
{
	private String jobName;
	private Collection<? extends IResource> resourcesToDelete;
	
	/**
	 * 
	 * @param jobName
	 * @param resourcesToDelete resources have to belong to the same project(e.g. to the workspace)
	 */
	public ResourceDeleteJob(String jobName, Collection<? extends IResource> resourcesToDelete) 
	{
		this.jobName = jobName;
		this.resourcesToDelete = resourcesToDelete;
	}
	
	@Nullable	
	public Job prepareJob()
	{
		// An empty collection schedules nothing and yields null, so callers must check the result
		// before using it.
		if (resourcesToDelete.size() == 0) return null;
		
		Job job = new Job(jobName)
		{
			@Override
			protected IStatus run(IProgressMonitor monitor)
			{
				doRun(monitor);
				return Status.OK_STATUS;
			}
		};
		
		// The combined rule keeps other jobs with conflicting rules away from these resources
		// while the deletion runs.
		job.setRule(ResourceDeleteJob.getMultiRuleDelete(resourcesToDelete));
		job.setPriority(Job.LONG);
		job.schedule();
		return job;
	}
	
	public void doRun(IProgressMonitor monitor)
	{
		for (IResource res : resourcesToDelete) 
		{
			monitor.subTask(res.getName());
			try 
			{
				// The true flag forces deletion even when a resource is out of sync with the file
				// system; a failure is printed and the loop continues with the next resource.
				res.delete(true, monitor);
			}
			catch (CoreException e) 
			{
				e.printStackTrace();
			}
			monitor.worked(1);
		}
	}
	
	public static ISchedulingRule getMultiRuleDelete(Collection<? extends IResource> resources)
	{
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IResourceRuleFactory ruleFactory = workspace.getRuleFactory();		
		
		ISchedulingRule[] rules = new ISchedulingRule[resources.size()];
		
			
		int i = 0;
		for (IResource res : resources) 
		{
			// There is one delete rule per resource, filled in iteration order, so the array is
			// exactly as long as the collection.
			rules[i++] = ruleFactory.deleteRule(res);
		}
		
		return MultiRule.combine(rules);
	}
}
