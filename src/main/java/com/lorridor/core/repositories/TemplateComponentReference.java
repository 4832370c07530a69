/*
 * Describes a component template stored as a .dev file. Reading its header also records the name
 * of the base component, which getBaseComponentReference then resolves, first in its own
 * repository and then through ComponentReferenceFactory. Processor database information is taken
 * from that base component.
 */
package com.lorridor.core.repositories;

import com.lorridor.core.adapters.PackageFilterProvider;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.utils.files.UtilsFile;

/**
 * Reference to a component template: the file &lt;subdir&gt;&lt;Name&gt;.dev of a repository. The
 * template names its base component by BeanType (or by the name of its first section in text
 * storage, as TCompPred.saveTemplate writes it); its header is its Header section, if any.
 */
public class TemplateComponentReference extends ComponentReference implements ITemplateReference {

	private final String relFileName;
	/**
	 * Stays null until the header has been read. It becomes empty if the file gives neither a
	 * BeanType nor a section name.
	 */
	private String baseComponentName;

	public TemplateComponentReference(IComponentRepository repository, String name, boolean processor, String relFileName) {
		super(repository, name, processor);
		this.relFileName = relFileName;
	}

	@Override
	public boolean isTemplate() {
		return true;
	}

	@Override
	public String getTemplateFileName() {
		return UtilsFile.convertToOSPathFormat(relFileName);
	}

	@Override
	public com.lorridor.core.db.IProcessorDBInfo getProcessorDBInfo() {
		IComponentReference base = getBaseComponentReference();
		return base == null ? null : base.getProcessorDBInfo();
	}

	@Override
	public boolean isVariantOfAnotherComponent() {
		return false;
	}

	@Override
	protected TAbstractStorage openHeaderStorage() {
		// Opens the .dev file through a package filter for this template's repository; null if it
		// cannot be opened.
		TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(
				Idea2Text.openSysInputStream(relFileName, new PackageFilterProvider(null, repository)));
		if (strg == null) {
			return null;
		}
		// The first section's name is read before moving to Header, because it is the fallback
		// source of the base name.
		String section = strg.loadSection();
		if (strg.loadCorrectSection("Header")) {
			strg.loadCorrectString("Name", "");
		}
		String beanType = strg.loadCorrectString("BeanType", "");
		synchronized (this) {
			if (baseComponentName == null) {
				// Only the first reader sets the value. A BeanType wins; otherwise a section such
				// as "ADC:x" gives "ADC", and a section with no ':' is used whole.
				baseComponentName = !beanType.isEmpty() ? beanType : (section.indexOf(':') >= 0 ? section.substring(0, section.indexOf(':')) : section);
			}
		}
		return strg;
	}

	@Override
	public IComponentReference getBaseComponentReference() {
		// Requests the header so that the file is read and the base name gets set.
		if (baseComponentName == null) {
			getComponentHeader();
		}
		if (baseComponentName == null || baseComponentName.isEmpty()) {
			return null;
		}
		if (repository instanceof ComponentRepository) {
			ComponentRepository repo = (ComponentRepository) repository;
			// Looks in the template's own repository, in the collection that matches its kind.
			IComponentReference base = processor ? repo.getProcessorComponentByName(baseComponentName)
					: repo.getNonProcessorComponentByName(baseComponentName);
			if (base != null) {
				return base;
			}
		}
		// When the repository does not have the base component, or is not a ComponentRepository,
		// the factory turns the type name into a reference.
		return processor ? ComponentReferenceFactory.convertCompTypeToProcessorReference(baseComponentName)
				: ComponentReferenceFactory.convertCompTypeToNonProcessorReference(baseComponentName);
	}
}
