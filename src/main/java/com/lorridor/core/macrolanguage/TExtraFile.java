package com.lorridor.core.macrolanguage;

import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/** stored operation info needed on EndReading: Change a source file */
public class TExtraFile extends TObject {

    /**
     * Kinds of extra-file operations. Each kind maps to the temp generated file type used for
     * AutoTest output.
     */
    public enum TExtraFileType {
        //don't mess with the order of the list (ordinals are compared)
        extraEMBED_AFTER(PEtypes.TTempGeneratedFileType.tgftOTHER),
        extraEMBED_PRIOR_TO(PEtypes.TTempGeneratedFileType.tgftOTHER),
        extraGEN_INFO(PEtypes.TTempGeneratedFileType.tgftGEN_INFO),
        extraMANIFEST_CONSTS(PEtypes.TTempGeneratedFileType.tgftBEAN_MANIFEST),
        extraFILE(PEtypes.TTempGeneratedFileType.tgftOTHER),
        extraFILE_EXISTING(PEtypes.TTempGeneratedFileType.tgftOTHER),
        extraUSER_MODULE(PEtypes.TTempGeneratedFileType.tgftOTHER),
        extraGEN_USER_MODULE(PEtypes.TTempGeneratedFileType.tgftOTHER_USER_MODULE),
        extraLINKED_FILE(PEtypes.TTempGeneratedFileType.tgftOTHER),
        /**
         * Because this constant maps to null, getTempGeneratedFileType returns null for it.
         */
        extraSYNCHONIZED_STATIC_FILE(null) // Special type, has no temp generated file type
        ;

        private PEtypes.TTempGeneratedFileType tempGeneratedFileType;

        TExtraFileType(PEtypes.TTempGeneratedFileType tempGeneratedFileType) {
            this.tempGeneratedFileType = tempGeneratedFileType;
        }

        public PEtypes.TTempGeneratedFileType getTempGeneratedFileType() {
            return tempGeneratedFileType;
        }

        /**
         * Calling next() on the last constant, or prev() on the first, throws
         * ArrayIndexOutOfBoundsException.
         */
        public TExtraFileType next() {
            return values()[this.ordinal()+1];
        }

        public TExtraFileType prev() {
            return values()[this.ordinal()-1];
        }

        public static TExtraFileType first() {
            return values()[0];
        }

        public static TExtraFileType last() {
            return values()[values().length-1];
        }

        /**
         * This compares ordinals only, so it gives meaningful results only against another
         * TExtraFileType.
         */
        public boolean isLssThan(Enum<?>  X) {
            if (this.ordinal() < X.ordinal())
                return true;
            else return false;
        }
        public boolean isLeqThan(Enum<?>  X) {
            if (this.ordinal() <= X.ordinal())
                return true;
            else return false;
        }
        public boolean isGtrThan(Enum<?>  X) {
            if (this.ordinal() > X.ordinal())
                return true;
            else return false;
        }
        public boolean isGeqThan(Enum<?>  X) {
            if (this.ordinal() >= X.ordinal())
                return true;
            else return false;
        }
        @Override
        public String toString() {
            return super.toString();
        }
    }

    public TExtraFileType extraFileType = null;

    /** file content; null for extraFILE_EXISTING and extraGEN_INFO */
    public TStringList Content;
    public boolean embedAlwaysUpdate;

    /**
     * if non-empty, a message will be presented on the console if an embed operation happens
     **/
    public String messageIfEmbed;


    // --- container header
    @Override
    public void _init() {
        if(_init_called) return;
        super._init();
        // Starts as empty rather than null, so an empty messageIfEmbed means "no message".
        messageIfEmbed = "";
        copiedFromDir = "";
    }

    public TExtraFile() {
        this._init();
        // default constructor
    }

    /**
     * Shallow copy: Content and EmbedCode are shared with the origin. Destroying either copy frees
     * lists the other still points to.
     */
    public void _copy(TExtraFile origin) {
        extraFileType = origin.extraFileType;
        Content = origin.Content;
        embedAlwaysUpdate = origin.embedAlwaysUpdate;
        messageIfEmbed = origin.messageIfEmbed;
        tempFilePath = origin.tempFilePath;
        copiedFromDir = origin.copiedFromDir;
        linkOfFile = origin.linkOfFile;
        EmbedCode = origin.EmbedCode;
    }

    /** Creates new instance of same type and calls {@link #_copy(TExtraFile origin)} on it. */
    public Object _clone() {
        TExtraFile dest = new TExtraFile();
        dest._copy(this);
        return dest;
    }

    /**
     * file name that is used in AutoTest for this intermediate file
     * tempFilePath can be a dir (until the file is generated/copied)
     */
    @NonNull
    public String tempFilePath = "";

    /**
     * record the copied from directory.
     **/
    public String copiedFromDir;

    @Nullable
    public String linkOfFile = null; // when Content is empty, the data is in an overwritten file

    /**
     * Collects the inserted (embedded) code fragments of an existing file;
     * freed together with its objects on Destroy
     **/
    public TStringList EmbedCode;

    public TExtraFile(TExtraFileType extraFileType) {
        this._init();

        this.extraFileType = extraFileType;
        // These two kinds carry no content of their own, so Content stays null and callers must
        // check for null before using it.
        if ((extraFileType == TExtraFileType.extraFILE_EXISTING) || (extraFileType == TExtraFileType.extraGEN_INFO))
            Content = null;
        else
            Content = new TStringList();

    }

    @Override
    public void Destroy() {
        // Frees the objects attached to the EmbedCode lines as well as the list itself.
        Utils_Mem.freeStringsWithObjects(EmbedCode);
        EmbedCode = null;
        SysUtils.DestroyNotNil(Content);
        Content = null ;
        super.Destroy() ;
    }
}
