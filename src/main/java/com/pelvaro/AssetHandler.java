package com.pelvaro;

import com.b.a.c.c.c;
import com.b.a.c.c.e;
import com.b.a.c.c.h;

public class AssetHandler implements h {
    private final String fileName;

    public AssetHandler(String fileName) {
        this.fileName = fileName;
    }

    // Answers with the asset's text, its lines joined without line breaks.
    public void a(c request, e response) {
        response.a(AssetReader.readAsset(fileName));
    }
}
