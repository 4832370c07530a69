package com.lorridor.ui.editors;

import com.lorridor.utils.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.CompareUI;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Opens files, generated texts and comparisons of files in editors of the workbench. Callers may
 * run in any thread: the editors are opened in the user-interface thread. Without a running
 * workbench nothing is opened.
 */
public class EditorHelper {

	/** Editor of plain texts, used where no internal editor is registered for a name. */
	@NonNull
	private static final String TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$

	private EditorHelper() {
	}

	/** Opens the workspace file in its default editor. */
	public static void openInEditor(final IFile file) {
		// Returns before the editor opens; an opening failure is only printed.
		runInActivePage(page -> IDE.openEditor(page, file));
	}

	/**
	 * Opens a compare editor on two files of the file system.
	 *
	 * @param title title of the editor
	 * @param left path of the left file
	 * @param right path of the right file
	 */
	public static void openCompareEditor(String title, IPath left, IPath right) {
		CompareConfiguration configuration = new CompareConfiguration();
		configuration.setLeftLabel(left.toOSString());
		configuration.setRightLabel(right.toOSString());
		// Read now: the right file may be a temporary one that the caller deletes.
		final TextElement leftElement = new TextElement(left.lastSegment(), readFile(left));
		final TextElement rightElement = new TextElement(right.lastSegment(), readFile(right));
		final CompareEditorInput input = new CompareEditorInput(configuration) {
			@Override
			protected Object prepareInput(IProgressMonitor monitor) {
				// Returns the elements read at creation; the files are not read again when the
				// input is prepared.
				return new DiffNode(leftElement, rightElement);
			}
		};
		input.setTitle(title);
		// Opened later in the user-interface thread, after this method has returned.
		runInActivePage(page -> CompareUI.openCompareEditorOnPage(input, page));
	}

	/**
	 * Opens a read-only editor on a text that is no file.
	 *
	 * @param name name of the editor (its extension chooses the editor)
	 * @param contents the text; read before this method returns
	 */
	public static void openFileEditor(final String name, InputStream contents) {
		// Read in the calling thread, so the caller may close the stream once this returns; after
		// a read error the part read so far is shown.
		final byte[] bytes = readStream(contents);
		runInActivePage(page -> {
			// The name's extension selects the editor, e.g. "a.xml" an XML editor if one is
			// registered.
			IEditorDescriptor descriptor = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(name);
			// External editors need a file, so they fall back to the text editor.
			String editorId = descriptor != null && descriptor.isInternal() ? descriptor.getId() : TEXT_EDITOR_ID;
			page.openEditor(new TextEditorInput(name, bytes), editorId);
		});
	}

	/** Action on the active workbench page. */
	private interface PageAction {
		void run(IWorkbenchPage page) throws PartInitException;
	}

	private static void runInActivePage(final PageAction action) {
		// Without a running workbench, e.g. in headless runs, the action is dropped.
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		// asyncExec runs the action later in the user-interface thread and never blocks the
		// caller.
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// No active window or page, e.g. while the workbench starts or closes: nothing is
			// opened.
			if (window != null && window.getActivePage() != null) {
				try {
					action.run(window.getActivePage());
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static byte[] readFile(IPath path) {
		try {
			return Files.readAllBytes(path.toFile().toPath());
		} catch (IOException e) {
			// An unreadable file is compared as an empty text.
			return new byte[0];
		}
	}

	private static byte[] readStream(InputStream stream) {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		// A null stream gives an empty text.
		if (stream != null) {
			try {
				stream.transferTo(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result.toByteArray();
	}

	/** A side of a comparison: a named text. */
	private static class TextElement implements ITypedElement, IStreamContentAccessor {
		private final String name;
		private final byte[] bytes;

		TextElement(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}

		public String getName() {
			return name;
		}

		public Image getImage() {
			return null;
		}

		public String getType() {
			// TEXT_TYPE lets the compare editor use a text viewer.
			return ITypedElement.TEXT_TYPE;
		}

		public InputStream getContents() {
			// A new stream per call, since the contents may be read more than once.
			return new ByteArrayInputStream(bytes);
		}
	}

	/** Editor input of a named text that is no file. */
	private static class TextEditorInput implements IStorageEditorInput {
		private final String name;
		private final byte[] bytes;

		TextEditorInput(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}

		public IStorage getStorage() {
			return new IStorage() {
				public InputStream getContents() {
					return new ByteArrayInputStream(bytes);
				}

				public IPath getFullPath() {
					// No workspace path: the text is no resource.
					return null;
				}

				public String getName() {
					return name;
				}

				public boolean isReadOnly() {
					// Read-only, so there is nothing to save.
					return true;
				}

				public <T> T getAdapter(Class<T> adapter) {
					return null;
				}
			};
		}

		public boolean exists() {
			// false keeps the input out of the list of recently opened files.
			return false;
		}

		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return name;
		}

		public IPersistableElement getPersistable() {
			// null: the editor is not reopened when the workbench restarts.
			return null;
		}

		public String getToolTipText() {
			// The name is the tooltip; there is no path to show.
			return name;
		}

		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}
	}
}
