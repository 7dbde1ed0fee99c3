package com.tf.write.filter.doc;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.ContentFormatDetector;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IDocPassword;
import com.tf.write.filter.doc.structure.CFIB;
import com.tf.write.model.Document;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class DocReader {

    public DocReader(ContentFormatDetector fileFormat, DocumentSession session, Document document, IDocPassword pwdHandler) throws DocException {
        this.document = document;
        this.session = session;
        IOleFileSystem oleFile = (IOleFileSystem) fileFormat.getDetectedObject();
        if (oleFile == null) {
            throw new DocException(2);
        }

        // root(최상위 storage) 구한다.
        this._root = oleFile.getRoot();
        if (this._root == null){
            throw new DocException(4);
        }
        summaryInformation = this._root.getPropertySet(oleFile,
                "\u0005SummaryInformation");
        documentSummaryInformation = this._root.getPropertySet(oleFile,
                "\u0005DocumentSummaryInformation");

        FileRoBinary frb = (FileRoBinary) this.session.getBinary(); // 암호/복호를 위해 넘길 값

        this._pwdHandler = pwdHandler;
        this._filePath = frb.getFilePath();

        // WordDocument 구한다.
        StreamEntry mainse = (StreamEntry) this._root.getEntry("WordDocument");
        if (mainse == null || !mainse.isStream())
            throw new DocException(7);

        RoBinary wordbin = mainse.getBinary();

        readFIBAndCreateCFIB(wordbin);

        // Table Stream
        StreamEntry tablese = (StreamEntry) this._root.getEntry(this._cfib
                .get_fWhichTblStm() + "Table");
        if (tablese == null || !tablese.isStream())
            throw new DocException(7);

        RoBinary tablebin = tablese.getBinary();
        readTableStream(tablebin);
        tablese.close();

        readMainStream(wordbin);
        mainse.close();

        // Data 구한다.
        StreamEntry datase = (StreamEntry) this._root.getEntry("Data");
        if (datase != null && datase.isStream()) {
            readDataStream(datase.getBinary());
        }
    }

    private void readFIBAndCreateCFIB(RoBinary wordbin) throws DocException {
        int size = 1474;
        byte[] fib = new byte[size];
        InputStream in = null;
        try {
            in = wordbin.createInputStream();
            in.read(fib, 0, fib.length);
        } catch (IOException e) {
            e.printStackTrace();
            throw new DocException(4);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }

        CFIB cfib = new CFIB(fib);
        int nFib = cfib.get_nFib();
        if (nFib < 0x003F) {
            throw new DocException(0);
        }

        // encrypt filter일때 검사 필
        boolean fencrypted = Util.isONOrOFF(cfib.get_fEncrypted());
        if (fencrypted) {
            if (cfib.isValidEncryped() == false)
                throw new DocException(12);

            this._encryptedFileMgr = new DocEncryptedFileMgr();
            this._encrypted = true;
        }

        this._cfib = cfib;
    }

    private void readTableStream(RoBinary tablebin) throws DocException {
        // read Table Stream
        byte[] tablestream = null;
        if (Debug.DEBUG) {
            boolean jVal = _cfib.get_fWhichTblStm() == 0 || _cfib.get_fWhichTblStm() == 1;
            Debug.ASSERT(jVal, "Invalid fWhichTblStm...", true);
        }
        InputStream in = null;
        try {
            int len = tablebin.getSize();
            in = tablebin.createInputStream();
            tablestream = new byte[len];
            in.read(tablestream, 0, tablestream.length);
            if (this._encrypted) {
                if (this._pwdHandler == null) {
                    throw new DocException(11);
                }

                DocumentContext context = DocumentContext.getContext(document);
                String password_str = context.getPassword();
                if (password_str == null) {
                    password_str = this._pwdHandler.getPassword();
                }

                if (password_str == null) {
                    throw new DocException(11);
                }

                if (!this._encryptedFileMgr.passwordCheck(password_str, tablestream)) {
                    throw new DocException(10);
                }

                context.setPassword(password_str);
                tablestream = this._encryptedFileMgr.decodeStream(tablestream);
            }

        } catch (IOException e) {
            throw new DocException(4);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }

        _table_struct = new Struct(tablestream);
    }

    private void readMainStream(RoBinary wordbin) throws DocException {
        byte[] mainstream = null;
        InputStream in = null;

        try {
            in = wordbin.createInputStream();
            mainstream = new byte[wordbin.getSize()];
            in.read(mainstream, 0, mainstream.length);
            if (this._encrypted) {
                mainstream = this._encryptedFileMgr.decodeStream(mainstream); // 통과했다면 복호화 한다.
                // fib를 복호화된 값으로 대체한다.
                byte[] fib = this._cfib.getBytes();
                System.arraycopy(mainstream, 0x0028, fib, 0x0028, fib.length - 0x0028);
            }
        } catch (IOException e) {
            throw new DocException(4);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }

        _main_struct = new Struct(mainstream);
    }

    private void readDataStream(RoBinary datastreambin) throws DocException {
        byte[] datastream = null;
        InputStream in = null;
        try {
            int len = datastreambin.getSize();
            in = datastreambin.createInputStream();
            datastream = new byte[len];
            in.read(datastream, 0, datastream.length);
            if (this._encrypted) {
                datastream = this._encryptedFileMgr.decodeStream(datastream);
            }
        } catch (IOException e) {
            throw new DocException(4);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new DocException(5);
                }
            }
        }
        _data_struct = new RoStruct(new ByteArrayRoBinary(datastream));
    }

    public final OLEInfo getOleInfo(String valueOfOleId) {
        return _oleInfos == null ? null : (OLEInfo) _oleInfos.get(valueOfOleId);
    }

    //attributes
    public CFIB _cfib = null;

    Struct _main_struct = null;
    Struct _table_struct = null;
    RoStruct _data_struct = null;

    private StorageEntry _root = null;

    private Hashtable _oleInfos = null;

    Document document;

    private DocumentSession session;

    //encryption 연산부분을 담당하는 오브젝트
    private DocEncryptedFileMgr _encryptedFileMgr = null;
    //인코드 되어있는지 여부
    private boolean _encrypted = false;
    // 암호핫들러.
    private IDocPassword _pwdHandler = null;
    // 파일의 절절한 패스
    private String _filePath = null;

    public PropertySet summaryInformation = null;
    public PropertySet documentSummaryInformation = null;
}
