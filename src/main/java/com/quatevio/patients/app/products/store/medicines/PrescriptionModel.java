package com.quatevio.patients.app.products.store.medicines;

import com.quatevio.patients.app.objects.Address;

/**
 * A prescription to order medicines from: the image file, the user's instructions and the
 * delivery address, sent to the medicines chat by StoreController.sendPrescription.
 */
public class PrescriptionModel {
    private String filePath;
    private String fileName;
    private String instructions;
    private Address address;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
