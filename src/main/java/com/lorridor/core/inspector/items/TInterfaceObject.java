/*
 * Describes an interface file: its relative name, a timestamp, a hint, and method and event lists
 * whose attached objects are TInterfaceMthdEvntInfo entries. The constructor stores these values
 * and derives two summary flags from the entries' modes. It then loads the matching BeanInterface
 * through the bean loader, using the package filter's component repository. That BeanInterface
 * supplies the registered components, which findRegisteredComponent searches in a fixed order of
 * preference. Destroy frees the method and event lists together with their attached objects.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.BeanInterface;
import com.lorridor.core.BeanManager;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.repositories.PartialComponentReference;
import com.lorridor.core.repositories.TemplateComponentReference;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;

import java.util.ArrayList;
import java.util.List;

public class TInterfaceObject extends TObject {
    int FFileAge;//Timestamp
    @NonNull
    TStringList FEvnts;
    @NonNull
    TStringList FMthds;
    @NonNull
    public TStringList getEvents(){
        return FEvnts;
    }
    @NonNull
    public TStringList getMethods(){
        return FMthds;
    }
    private boolean anyMethodOrEventAsOwner;
    public boolean isAnyMethodOrEventModeAsOwner() {
        return anyMethodOrEventAsOwner;
    }
    private boolean anyMethodOrEventOptional;
    public boolean isAnyMethodOrEventOptional() {
        return anyMethodOrEventOptional;
    }

    private String hint = "";
    public String getHint() {
        return hint;
    }
    public void setHint(final String newHint) {
        assert(newHint != null);
        this.hint = StringPool.intern(newHint);
    }
    @NonNull
    private final String relIntFileName;
    @NonNull
    public String getRelInterfaceName(){
        return relIntFileName;
    }
    @NonNull
    public String getSubDirectory() {
        return SysUtilsReplacement.extractFilePath(relIntFileName);
    }
    @NonNull
    private BeanInterface coreBeanInterface;

    public void _init() {
        if(_init_called)
            return;
        super._init();
    }
    /**
     * The method and event lists are shared with the origin, not copied. relIntFileName and
     * coreBeanInterface keep their own values.
     */
    public void _copy(final TInterfaceObject _origin){
        this.FFileAge=_origin.FFileAge;
        this.FEvnts=_origin.FEvnts;
        this.FMthds=_origin.FMthds;
        this.anyMethodOrEventAsOwner=_origin.anyMethodOrEventAsOwner;
        this.anyMethodOrEventOptional=_origin.anyMethodOrEventOptional;
        this.hint=_origin.hint;
    }

    public TInterfaceObject(@NonNull final String relIntFileName,
                            final int age,
                            @NonNull final TStringList methods,
                            @NonNull final TStringList events,
                            @NonNull final String description,
                            @NonNull final IPackageFilter packageFilter) {
        // _init runs before any field is assigned, so the inherited setup comes first.
        _init();
        assert packageFilter.getComponentRepository() != null;
        this.relIntFileName = relIntFileName;
        this.FFileAge = age;
        this.hint = StringPool.intern(description);
        this.FMthds = methods;
        this.FEvnts = events;
        // The flags are derived from the lists just stored, before the bean interface is loaded.
        this.setAnyMethodOrEvent_();
        @NonNull final IComponentRepository repository = packageFilter.getComponentRepository();
        assert repository != null;
        assert !this.relIntFileName.isEmpty();
        // The interface is looked up by its relative name. The asserts require a repository, a
        // non-empty name and a non-null result.
        @Nullable final BeanInterface selBeanInterface = BeanManager.getBeanLoader().loadInterface(this.relIntFileName, packageFilter, repository);
        assert(selBeanInterface != null);
        this.coreBeanInterface=selBeanInterface;

    };

    public void Destroy() {
        Utils_Mem.freeStringsWithObjects(this.FMthds);
        Utils_Mem.freeStringsWithObjects(this.FEvnts);
        super.Destroy();
    }

    /**
     * Computes anyMethodOrEventAsOwner and anyMethodOrEventOptional from the
     * modes of the interface's methods and events.
     */
    public void setAnyMethodOrEvent_(){
        boolean AnyMthdOrEvntNodeAsOwner;
        boolean AnyMthdOrEvntOptional;
        TInterfaceMthdEvntInfo IntfInfo  = null;
        int Ind;

        // Each list is scanned from its last entry to its first, and the scan stops as soon as
        // both flags are true, since later entries cannot change them.
        AnyMthdOrEvntNodeAsOwner = false;
        AnyMthdOrEvntOptional = false;
        if(this.FMthds != null) {
            Ind = this.FMthds.count();
            while (Ind > 0)  {
                Ind--;
                // Every attached object is cast to TInterfaceMthdEvntInfo, so each list entry must
                // carry one.
                IntfInfo = (TInterfaceMthdEvntInfo)this.FMthds.getObject(Ind);
                // OWNER_MUST_EXIST, OWNER_IF_EXIST and SAME_AS_OWNER set the owner flag.
                // OPTIONAL_MUST_EXIST and OPTIONAL_IF_EXIST set the optional flag.
                if ((IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOWNER_MUST_EXIST) || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOWNER_IF_EXIST) || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER)) {
                    AnyMthdOrEvntNodeAsOwner = true;
                    if (AnyMthdOrEvntOptional)
                        break;
                }//if
                if ((IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST) || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_IF_EXIST)) {
                    AnyMthdOrEvntOptional = true;
                    if (AnyMthdOrEvntNodeAsOwner)
                        break;
                }//if
            }//while
        }//if

        // Events are scanned only when the methods left at least one flag false. Example: a method
        // list with one SAME_AS_OWNER entry and one OPTIONAL_IF_EXIST entry sets both flags, and
        // the event list is skipped.
        if(!(AnyMthdOrEvntNodeAsOwner && AnyMthdOrEvntOptional) && (FEvnts != null))  {
            Ind = this.FEvnts.count();
            while (Ind > 0)  {
                Ind--;
                IntfInfo = (TInterfaceMthdEvntInfo)this.FEvnts.getObject(Ind);
                if ((IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOWNER_MUST_EXIST) || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOWNER_IF_EXIST) || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER))  {
                    AnyMthdOrEvntNodeAsOwner = true;
                    if (AnyMthdOrEvntOptional)
                        break;
                }//if
                if ((IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST) || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_IF_EXIST))  {
                    AnyMthdOrEvntOptional = true;
                    if (AnyMthdOrEvntNodeAsOwner)
                        break;
                }//if
            }//while
        }//if
        this.anyMethodOrEventAsOwner = AnyMthdOrEvntNodeAsOwner;
        this.anyMethodOrEventOptional = AnyMthdOrEvntOptional;
    }

    @NonNull
    public BeanInterface getCoreInterfaceInfo() {
        return this.coreBeanInterface;
    }

    /**
     * With alsoUnsupported, the bean interface's list is returned as it is. Otherwise a new list
     * holds only the entries whose isUnsupported is false.
     */
    @NonNull
    public List<IComponentReference> getRegisteredComponentsForInterface(final boolean alsoUnsupported){
        @NonNull final BeanInterface compCoreInterface=getCoreInterfaceInfo();
        if(alsoUnsupported)
            return compCoreInterface.getRegisteredComponents();
        else{
            @NonNull final List<IComponentReference> result=new ArrayList<>();
            for(@Nullable final IComponentReference compRef:compCoreInterface.getRegisteredComponents()) {
                if(!compRef.isUnsupported())
                    result.add(compRef);
            }

            return result;
         }

    }

    /**
     * Builds the path Beans\ + relative name + .inc with backslash separators. For example, a
     * relative name of "x" gives "Beans\x.inc".
     */
    @Override
    public String toString(){
        return "Beans\\"+this.relIntFileName+"."+"inc";
    }

    /**
     * When the partial reference names no repository and a preferred repository is given, the
     * search first runs with that repository filled in. The nested call passes null, so it cannot
     * recurse again, and only a miss there falls through to the general search.
     */
    @Nullable
    public IComponentReference findRegisteredComponent(@NonNull final PartialComponentReference partialRef, @Nullable final IComponentRepository preferredRepository){
        //try the preferred repository first
        if(partialRef.getRepository() == null && preferredRepository != null){
            @NonNull final PartialComponentReference preferedRef=new PartialComponentReference(preferredRepository,
                                                                                               partialRef.getComponentName(), partialRef.getUUID());
            @Nullable final IComponentReference result=findRegisteredComponent(preferedRef, null);
            if(result != null)
                return result;
        }//if

        // Makes three passes over the supported components only. The first looks for a direct
        // match, the second for a template matched with the second argument false, and the third
        // for a template whose base component reference matches. The first hit wins, so a direct
        // match beats any template.
        @NonNull final List<IComponentReference> registeredComps=getRegisteredComponentsForInterface(false);
        for(@Nullable final IComponentReference compRef:registeredComps){
            assert(compRef != null);
            if(partialRef.matches(compRef))
                return compRef;
        }
        for(@Nullable final IComponentReference compRef:registeredComps){
            assert(compRef != null);
            if(compRef.isTemplate() && partialRef.matches(compRef, false))
                return compRef;
        }

        for(@Nullable final IComponentReference compRef:registeredComps){//search template reference now
            assert(compRef != null);
            // The cast is reached only for entries whose isTemplate is true.
            if(compRef.isTemplate() && partialRef.matches(((TemplateComponentReference)compRef).getBaseComponentReference()))
                return compRef;
        }

        // Returns null when none of the three passes finds a match.
        return null;//not found
    }

}
