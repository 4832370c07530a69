package com.lorridor.core.application;

import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.jdom.Element;

/**
* This abstract class is mapped to the PE IPEProject interface.
**/
public abstract class IPEProject extends TRefObject {
	/**
	 * Public identifier that _copy carries over and getClassID returns; nothing else in this class
	 * sets it.
	 */
	public long FUID;
	
	public @Override
	void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public IPEProject()  {
		_init();
	}

	/**
	 * FUID is copied after the base state, so a copy keeps the same class ID as its origin.
	 */
	public void _copy(IPEProject _origin) {
		super._copy(_origin);
		FUID = _origin.FUID;
	}
	
	/** 
	description: {
		Closes the project.
	},
	parameter:	{	
		SaveProjectOnClose:	If SaveProjectOnClose is zero then the project is not saved otherwise it is saved. 
	},
	return value:	If the project is closed then the function returns zero otherwise it returns an error code.	

	**/
	public int Close(/*In*/ byte SaveProjectOnClose) {
		return 0;
	}

	/** 
	description: {
		Saves the project.
	},

	return value:	Error code of the save operation.
	
	**/
	public int save(){
		return 0;
	}

	/** 
	description: {
		Sets the event handler. Parameter “handler“ points to a class having same 
		structure as IPEProjectEvents.
	},
	parameter:	{
	},

	return value: 	None

	remarks: 	This method is provided to allow users of the IPEProject class to establish a relationship
	between the IPEProject class and an event handler. When setEventHandler() is called on an 
	IPEProject object, IPEProject calls the appropriate methods on the event handler (for details of
	IPEProject calling event handler methods please see the description of the class IPEProjectEvents). 

	**/
	public abstract void setEventHandler(IPEProjectEvents EventHandler);

	/**
	description: {
		Releases the event handler set by setEventHandler().
	},
	**/
	public abstract int releaseEventHandler(IPEProjectEvents EventHandler);

	
	public String getID() {
		return null;
	}

	
	/**
	 * Abstract, so every concrete project must supply its own generation; the int is a status
	 * code.
	 */
	public abstract int generate(boolean generateAll, boolean silent, IProgressMonitor monitor);
	
	/**
	description: {
		Demands the project to become active. 
	},

	parameter:	{
	},

	return value:	None

	**/
	@Deprecated
	public void activate() {
	}

	/**
	description: {
		Returns specified project object from the project.
	},
	parameter:	{
		ObjectType:		Type of the project object.
		ObjectID:		The ID of the required object.
	},

	return value: 	The returned result is a project object of the specified type and ID.

	**/
	
	
	public IPEProjectObject getProjectObject(/*In*/ int ObjectType, /*In*/ StringBuffer ObjectID){
			return null;
	}

	@Deprecated
	public StringBuffer addProjectObject(/*In*/ int ObjectType, /*In*/ StringBuffer Content){
		// The string "-1" is the fixed result of this old text-based overload; callers should use
		// the Element overload.
		return new StringBuffer("-1");
	}

	/**
	description: {	
		Adds an object to the project.
	},
	parameter:	{
	ObjectType:		Type of the project object.
	
	content:		Specifies the object being added.
	}

	return value: Added object.

	**/
	public TPrjNode addProjectObject(/*In*/ int ObjectType, /*In*/ @NonNull Element content){
		// Delegates with a null component reference, which the three-argument overload accepts
		// because compRef is Nullable.
		return addProjectObject(ObjectType, content, null);
	}
	
	/**
	description: {	
		Adds an object to the project.
	},
	parameter:	{
	ObjectType:		Type of the project object.
	
	content:		Specifies the object being added.
	
	compRef:		Optional component reference.
	}

	return value: Added object.

	**/
	public TPrjNode addProjectObject(/*In*/ int ObjectType, /*In*/ @NonNull Element content, /*In*/ @Nullable IComponentReference compRef){
		return null;
	}
	
	
	/**
	description: {
		Saves the project under a new name.
	},
	parameter:	{
	ProjectFileName:	Specifies the new project name ( path to a new project file ).
	}

	**/
	public int saveAs(/*In*/ StringBuffer ProjectFileName){
		return 0;
	}

	/**
	description: {	
		Removes the selected object.
	},
	parameter:	{
	ObjectType:		Type of the project object.
	
	ObjectID:		The ID of the removed object.
	
	}

	**/
	public int removeProjectObject(/*In*/ int ObjectType, /*In*/ StringBuffer ObjectID){
		return 0; 
	}
	
	
	/**
	description: {	
		Checks the project.
	},
	**/
	public int checkProject(){ 
		return 0; 
	}
	
	/**
	description: {
		Executes the internal Embedded Components command. The command is defined by its name.
	},

	parameter:	{
		CommandName:	Name of the command.
		Parameters:		Command parameters.
	},
	*/
	@Deprecated
	public int command(/*In*/ String commandName, /*In*/ String parameters){
		// Runs with a NullProgressMonitor, so callers of this overload get no progress reporting
		// or cancellation.
		return command(commandName, parameters, new NullProgressMonitor());
	}
	
	/**
	description: {
		Executes the internal Embedded Components command. The command is defined by its name.
	},

	parameter:	{
		CommandName:	Name of the command.
		Parameters:		Command parameters.
		monitor:		Progress monitor.
	},
	*/
	public int command(/*In*/ String commandName, /*In*/ String parameters,
						/* Interface */ IProgressMonitor monitor){
		return 0;
	}

	/**
	description: Returns number of objects of the given type in the project.

	parameter:	ObjectType  Type of the project object.

	return value:	Returned result is a number of objects contained in the project.

	**/
	public int getProjectObjectsCount(/*In*/ int ObjectType){
		return 0;
	}
	
	
	/** 
	description: Returns specified project object from the project.

	parameter:	ObjectType	Type of the project object.

				INDEX	The INDEX of the required object.

	**/
	
	public IPEProjectObject getProjectObjectByIndex(/*In*/ int ObjectType, /*In*/ int INDEX){
		return null;
	}

	/**
	description: Returns information according to parameters InfoType and Param.

	return value: This method returns the requested information for the specific project.
	**/	
	public String getProjectInfo(/*In*/ StringBuffer InfoType, /*In*/ StringBuffer Param){
		return null;
	}

	/** 
	description: {
	Sets project name and project directory. 
	},
	**/
	public int setProjectDirAndName(/*In*/ int eDirType, /*Out*/ @NonNull StringBuffer propertyName){
		return 0;
	}
	/** 
		Returns the list of project files of the given type.
	*/
	public String getProjectFilesList(/*In*/ int FileType){
		return null;
	}
	
	
	/** 
	description: {
	Returns the content of a project file.
	},
	parameter:	{ 
		FileName: 	Name of project file.
	},
	**/
	@Deprecated
	public String getProjectFileContent(/*In*/ StringBuffer FileName) {
		// Returns a fixed Result element that marks the call as not implemented, instead of null
		// or file content.
		return "<Result>###NOT IMPLEMENTED###</Result>";
	}
	
	
	
	public int setProjectFileContent (
/** Set file content.
	FileName
		Name of project file.
	SetContentType
		Type of the file.
	FileContent
		Content to be stored.
*/
		/*In*/ @NonNull StringBuffer FileName,
		/*In*/ int SetContentType,
		/*In*/ /*StringBuffer*/ StringBuffer FileContent
			 
			 ){
		return 0;
	}
	
	

	/**
	description: Returns overall number of given type of errors.

	parameter:	{
		ErrType:	Type of returned errors.
	},

	remarks: 
	Use the method getErrorMessages() to obtain individual error messages.
	**/
	public int getErrorsCount(/*In*/ int ErrType){
		return 0;
	}
	
	/**
	description: {
	Returns the specified error message.
	},
	parameter:	{
		ErrType:	The error type.
		INDEX:		The INDEX of the error (zero-based).
	},
	return value: This method returns selected error message.
	**/

	public String getErrorMessages(/*In*/ int ErrType, /*In*/ int INDEX){
		return null;
	}
	
	public StringBuffer contentChanges(){
		return null;
	}
	
	/** 
	description: {
		Sets list of the macro symbols of the project.
	},
	**/
	@Deprecated
	public int setMacroSymbols(/*Out*/ StringBuffer SymbolList){
		return 0;
	}
	
	/**
	description: {Sets list of the macro symbols of the project. },
	**/
	
	public int setMacroSymbols(/*Out*/ String SymbolList){
		return 0;
	}
	
	/**
	description: {
	Sets the active configuration.
	},
	**/
	public int setActiveConfiguration(/*In*/ int compID){
		return 0;
	}
	
	
	public long getClassID(){
		// Returns the public FUID field as it is, so the value is whatever was last assigned or
		// copied there.
		return FUID;
	}
	
	/**
	 * @return Corresponding Eclipse project to embedded project object 
	 */
	public IProject getEclipseProject() {
		return null;
	}
	
}
